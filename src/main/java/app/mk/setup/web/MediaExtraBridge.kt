/*
 * Routes JavaScript bridge calls in the "media" namespace to native work and sends results back to
 * the page through named callbacks. dispatch chooses a branch by method name. Base64 saving goes
 * to TaskExecutor and image upload runs as a coroutine. Video capture, image reading and custom
 * recording are handed to the action registered in BridgeRegistry, whose ActionCallback turns
 * start, error and cancel events into page callbacks. Coroutines launched with getIoContext share
 * the scope Job as their parent.
 */
package app.mk.setup.web

import android.Manifest
import android.content.Intent
import app.bridge.task.JsBridge
import app.executor.DispatcherProvider
import app.executor.TaskExecutor
import app.ixlato.util.PermissionRequest
import app.resource2.ResultJson
import app.bridge.action.ActionCallback
import app.bridge.action.ActionRequest
import app.bridge.action.BridgeEvent
import app.bridge.action.BridgeRegistry
import app.login.launch.PermissionResultListener
import com.galravan.mdlog.MDLog
import talvetra.com.mklibrary.core.base.ui.MKWebView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

class MediaExtraBridge(mkWebview: MKWebView) : JsBridge(mkWebview) {
    companion object {
        /**
         * Flag sent with a successful shotVideo start, whereas error and cancel callbacks send the
         * event's cancelType or -1.
         */
        const val defaultFlag = 0
    }

    val base64Mode: String = "base64"
    private val fileMode: String = "file"
    private val mkFileMode = "mkfile"

    /**
     * Because this Job sits in the launch context, GlobalScope.launch makes each coroutine started
     * with getIoContext its child, so cancelling it cancels them together.
     */
    private val scope = Job()

    /**
     * Used both for this class's IO work and by AudioFileCallback, so all of those coroutines hang
     * off the same scope.
     */
    fun getIoContext(): CoroutineContext = DispatcherProvider.getRightNowDispatcher() + scope

    /**
     * Returns true when the call was taken on here, even though the work finishes later. It
     * returns false for other namespaces and for action-backed methods with no registered action.
     */
    override fun dispatch(namespace: String, method: String, params: JSONObject): Boolean {
        if ("media" == namespace) {
            // Looked up for every media method, but only shotVideo, readImages and customRecord
            // use it.
            val action = BridgeRegistry.find(namespace, method)
            when (method) {
                "saveBase64File" -> {
                    // Returns true before the save runs; the task gets this bridge so it can reply
                    // later.
                    TaskExecutor.execute(2, SaveBase64Task(params, this))
                    return true
                }
                "uploadImages" -> {
                    // Upload runs asynchronously on the IO context as a child of scope.
                    GlobalScope.launch(
                        getIoContext(),
                        block = UploadImagesTask(this, params),
                    )
                    return true
                }
                "shotVideo" -> {
                    if (action != null) {
                        // Runs on DispatcherProvider.getDispatcher, not the IO context, so this
                        // coroutine is not a child of scope.
                        GlobalScope.launch(DispatcherProvider.getDispatcher()) {
                            action.handle(
                                this@MediaExtraBridge.activityContext,
                                ActionRequest(params),
                                object : ActionCallback {
                                    override fun onError(event: BridgeEvent, t: Throwable) {
                                        // cancelType trace: data {"cancelType":2} gives flag 2,
                                        // data without the key gives 0 through optInt, and null
                                        // data gives -1.
                                        callbackObject(
                                            params.optString("callback"),
                                            JSONObject(), t.message ?: "", event.data?.optInt("cancelType")
                                                ?: -1,
                                        )
                                    }

                                    override fun onStart(event: BridgeEvent) {
                                        // Nothing is reported when the start event carries no
                                        // data, and a missing filePath is sent as an empty string.
                                        event.data?.let {
                                            callbackObject(
                                                params.optString("callback"),
                                                JSONObject().put("filePath", it.optString("filePath")),
                                                "",
                                                defaultFlag,
                                            )
                                        }
                                    }

                                    override fun onCancel(event: BridgeEvent) {
                                        callbackObject(
                                            params.optString("callback"),
                                            JSONObject(), "", event.data?.optInt("cancelType") ?: -1,
                                        )
                                    }

                                    override fun onSuccess(event: BridgeEvent, data: JSONObject) {
                                    }
                                },
                            )
                        }
                        return true
                    }
                    // Without a registered action the call is reported as unhandled.
                    return false
                }
                "readImages" -> {
                    if (action != null) {
                        GlobalScope.launch(DispatcherProvider.getDispatcher()) {
                            action.handle(
                                this@MediaExtraBridge.activityContext, ActionRequest(params),
                                object : ActionCallback {
                                    override fun onStart(event: BridgeEvent) {
                                        // Each start event gets its own ReadImagesProgress
                                        // coroutine on the IO context, which receives the event
                                        // and this bridge.
                                        GlobalScope.launch(
                                            getIoContext(),
                                            block = ReadImagesProgress(params, this@MediaExtraBridge, event),
                                        )
                                    }

                                    override fun onError(event: BridgeEvent, t: Throwable) {
                                        callbackObject(
                                            params.optString("callback"),
                                            JSONObject(), t.message ?: "", event.data?.optInt("cancelType")
                                                ?: -1,
                                        )
                                    }

                                    override fun onSuccess(event: BridgeEvent, data: JSONObject) {
                                    }

                                    override fun onCancel(event: BridgeEvent) {
                                        callbackObject(
                                            params.optString("callback"),
                                            JSONObject(), "", event.data?.optInt("cancelType") ?: -1,
                                        )
                                    }
                                },
                            )
                        }
                        return true
                    }
                    // As with shotVideo, a missing action means the call is unhandled.
                    return false
                }
                "customRecord" -> {
                    if (action != null) {
                        GlobalScope.launch(DispatcherProvider.getDispatcher()) {
                            val context = activityContext
                            // Recording is started only from here, with AudioFileCallback taking
                            // its start and success events.
                            val onGranted: (List<String>, Boolean) -> Unit = { _, _ ->
                                action.handle(
                                    activityContext,
                                    ActionRequest(params),
                                    AudioFileCallback(this@MediaExtraBridge, params),
                                )
                            }
                            // A denial sends status "4" with a message and no data through
                            // callbackWithStatus.
                            val onDenied: (List<String>, Boolean) -> Unit = { _, _ ->
                                callbackWithStatus(
                                    params.optString("callback"),
                                    null,
                                    "请打开麦克风权限",
                                    "4",
                                )
                            }
                            val permissions = arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                            )
                            // Recording starts only once microphone access is granted
                            if (context != null) {
                                // The permission list holds only RECORD_AUDIO, and
                                // PermissionResultListener routes the outcome to onGranted or
                                // onDenied.
                                val request = PermissionRequest(context)
                                val permissionList = ArrayList<String>()
                                permissionList.addAll(permissions)
                                request.permission(permissionList)
                                request.request(PermissionResultListener(onGranted, onDenied))
                            }
                        }

                        // True is returned at once, before the permission prompt or any recording
                        // has finished.
                        return true
                    }
                    return false
                }
            }
            // Other media methods go to the base JsBridge, which decides the return value.
            return super.dispatch(namespace, method, params)
        }
        return false
    }

    /**
     * The key and value arrays line up by position, so status pairs with status and message with
     * message, and a null message becomes "". For example, ("cb", "0", null) sends status "0" with
     * an empty message.
     */
    fun sendStatus(callback: String, status: String, message: String?) {
        val json = ResultJson.create(
            arrayOf("status", "message"),
            arrayOf(status, message ?: ""),
        ).toString()
        webView?.sendCallback(callback, json)
    }

    /**
     * Turns each key into a string entry, so nested objects become their JSON text and
     * JSONObject.NULL becomes "null". Null input gives an empty map.
     */
    fun toMap(jsonObject: JSONObject?): HashMap<String?, String?> {
        val hashMap = HashMap<String?, String?>()
        try {
            jsonObject?.let {
                val keyIterator = jsonObject.keys()
                while (keyIterator.hasNext()) {
                    val key = keyIterator.next()
                    jsonObject.opt(key)?.let {
                        hashMap[key] = it.toString()
                    }
                }
            }
        } catch (t: Throwable) {
            // On failure the entries copied so far are still returned.
            MDLog.printErrStackTrace("MediaExtraBridge", t)
        }
        return hashMap

    }

    /**
     * Sends the result string as given, and does nothing when webView is null.
     */
    fun evaluateCallback(callbackName: String, result: String) {
        webView?.sendCallback(callbackName, result)
    }

    /**
     * Never consumes an activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }
}
