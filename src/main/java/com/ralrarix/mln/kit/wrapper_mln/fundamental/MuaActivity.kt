/*
 * Hosts a script-driven page described by the intent's init data. onCreate first turns the page
 * URL's parsed launch parameters into a theme and soft-input mode, then runs super.onCreate,
 * inflates the layout, captures the root view and starts loading. initView picks an asset or
 * remote loader from the URL and feeds the loaded content to an ActivityContentCollector. Share
 * results that come back through onActivityResult go to a com.tencent.tauth listener: one
 * registered for the request's action if there is one, otherwise a QqShareListener. The result
 * intent's extras then decide whether that listener gets onComplete, onError or onCancel.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.core.util.CoreUtil
import app.loader.MlsLoaderFactory
import app.ixlato.util.getInitData
import app.mln.event.ActivityContentCollector
import app.mln.event.url.UrlViewCallback
import app.mls.core.LuaScriptSource
import app.mls.loader.AssetLoaderFactory
import app.share.listener.ShareReporter
import app.share.log.SdkLog
import app.share.ui.UiListenerManager
import app.share.util.ActionRegistry
import app.share.util.JsonUtils
import app.ui.nav.ToolbarActivity
import app.util.SdkHelpers
import com.talvetra.mls.InitData
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError as QQShareError
import com.ralrarix.mln.kit.wrapper_mln.R
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

open class MuaActivity : ToolbarActivity(), UrlViewCallback {

    companion object {
        const val initialFlag = 0
    }

    /**
     * Assigned in onCreate right after setContentView; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var rootView: ViewGroup

    /**
     * Returns null when no init data can be built from the intent extras, and onCreate then skips
     * launch-param parsing.
     */
    override fun getUrl(): String? {
        return getInitData()?.url
    }

    /**
     * Returns without loading when there is no init data. The load runs in lifecycleScope, so it
     * is cancelled with the activity. A URL that CoreUtil reports as an asset goes to
     * AssetLoaderFactory; any other URL goes to MlsLoaderFactory.
     */
    open fun initView() {
        val initData = getInitData() ?: return
        lifecycleScope.launch {
            (if (CoreUtil.isAssetUrl(initData.url)) AssetLoaderFactory() else MlsLoaderFactory())
                    .createLoader(this@MuaActivity, initData)
                    .load(ActivityContentCollector(this@MuaActivity))
        }
    }

    /**
     * Each call reads the intent extras again; nothing is cached on the activity.
     */
    open fun getInitData(): InitData? {
        return getInitData(intent.extras)
    }

    /**
     * Must run before super.onCreate so that setTheme takes effect before any view is created.
     * Numeric values are read with toString().toInt(), so a non-numeric gotoType or softInputStyle
     * throws and aborts onCreate. For example, gotoType 2 with no fullscreen entry gets
     * transFullActivityTheme, because only the literal "false" selects the non-fullscreen theme.
     * Other gotoType values leave the theme untouched.
     */
    open fun applyLaunchParams(params: HashMap<*, *>?) {
        if (params == null) return
        if (params.containsKey("gotoType")) {
            val gotoType = params["gotoType"].toString().toInt()
            if (gotoType == 1 || gotoType == 2) {
                val fullscreen = params["fullscreen"]?.toString()
                if (fullscreen == "false")  //非全屏
                    setTheme(R.style.transActivityTheme)
                else
                    setTheme(R.style.transFullActivityTheme)//全屏
            }
        }
        // Only the value 0 changes the window; any other number keeps the default soft-input mode.
        if (params.containsKey("softInputStyle")) {
            val softInputStyle = params["softInputStyle"].toString().toInt()
            if (softInputStyle == 0) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }


    @Deprecated(message = "Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the two request codes below are handled here. Other results are left to super
        // alone.
        // Tencent open SDK share result
        if (requestCode == 10103 || requestCode == 10104) {
                // Default target for the result; it is replaced below when the request's action
                // has a registered listener.
                var listener: IUiListener = QqShareListener()
                SdkLog.info("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + requestCode
                        + ", resultcode = " + resultCode + ", data = null ? " + (data == null) + ", listener = null ? " + (listener == null))

                ShareReporter.report("onActivityResultData", "requestCode", requestCode, "resultCode", resultCode)

                // a listener registered for the request's action takes precedence
                val uiListenerManager = UiListenerManager.getInstance()
                SdkLog.info("openSDK_LOG.UIListenerManager", "onActivityResult req=$requestCode res=$resultCode")
                // Maps the request code to an action name. A null action is logged and leads to
                // the default listener.
                val listenerAction = ActionRegistry.getAction(requestCode)
                val registeredListener = if (listenerAction == null) {
                    SdkLog.warn("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=$requestCode")
                    null
                } else {
                    uiListenerManager.getListener(listenerAction)
                }
                // Without a registered listener the QqShareListener created above stays in use;
                // the when only writes log lines.
                if (registeredListener == null) {
                    when (requestCode) {
                        11101 -> SdkLog.warn("openSDK_LOG.UIListenerManager", "登录的接口回调不能重新构建，暂时无法提供，先记录下来这种情况是否存在")
                        11105 -> SdkLog.warn("openSDK_LOG.UIListenerManager", "Social Api 的接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在")
                        11106 -> SdkLog.warn("openSDK_LOG.UIListenerManager", "Social Api 的H5接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在")
                    }
                } else {
                    listener = registeredListener
                }

                // Any result code other than RESULT_OK, including a user cancel, ends in onCancel.
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        // A success with no intent is reported to the listener through sendPacket
                        // with code -6, and nothing further is read.
                        SdkHelpers.sendPacket(-6, "onActivityResult intent data is null.", "onActivityResult intent data is null.", listener)
                        return
                    }
                    // The key_action extra picks the branch: login, the share-like actions, the
                    // common channel, or the generic fallback.
                    val action = data.getStringExtra("key_action")
                    if ("action_login" == action) {
                        // A missing key_error_code defaults to 0 and is treated as success. A null
                        // key_response completes with an empty JSONObject, and a response that
                        // fails to parse is reported with code -4.
                        val errorCode = data.getIntExtra("key_error_code", 0)
                        if (errorCode == 0) {
                            val response = data.getStringExtra("key_response")
                            if (response != null) {
                                try {
                                    listener.onComplete(JsonUtils.parse(response))
                                } catch (e: JSONException) {
                                    SdkHelpers.sendPacket(-4, "服务器返回数据格式有误!", response, listener)
                                    SdkLog.error("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error", e)
                                }

                            } else {
                                SdkLog.debug("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete")
                                listener.onComplete(JSONObject())
                            }
                        } else {
                            SdkLog.warn("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = $errorCode")
                            SdkHelpers.sendPacket(errorCode, data.getStringExtra("key_error_msg"),
                                    data.getStringExtra("key_error_detail"), listener)
                        }

                    } else if ("action_share" == action
                            || "action_request_avatar" == action
                            || "action_request_dynamic_avatar" == action
                            || "action_request_set_emotion" == action
                            || "guildOpen" == action) {
                        // The share-like actions report through a "result" string rather than an
                        // error code. Only "error", "cancel" and "complete" trigger a callback, so
                        // a null or other value leaves the listener uncalled. Concatenating with
                        // "" turns a null response into the text "null" for the error detail.
                        val result = data.getStringExtra("result")
                        val response = data.getStringExtra("response")
                        if ("error" == result) {
                            listener.onError(QQShareError(-6, "unknown error", response + ""))
                        } else if ("cancel" == result) {
                            listener.onCancel()
                        } else if ("complete" == result) {
                            try {
                                // A complete result without a response body still succeeds, with
                                // {"ret": 0} as its payload.
                                listener.onComplete(JSONObject(response ?: "{\"ret\": 0}"))
                            } catch (e: JSONException) {
                                SdkLog.error("openSDK_LOG.UIListenerManager", "JSONException", e)
                                listener.onError(QQShareError(-4, "json error", response + ""))
                            }

                        }
                    } else if ("action_common_channel" == action) {
                        // Same success and error handling as login, except that the response comes
                        // from the "response" extra and the "message" extra is added to the parsed
                        // object before onComplete.
                        val errorCode = data.getIntExtra("key_error_code", 0)
                        if (errorCode == 0) {
                            val response = data.getStringExtra("response")
                            if (response != null) {
                                try {
                                    val message = data.getStringExtra("message")
                                    val obj = JsonUtils.parse(response!!)
                                    obj.put("message", message)
                                    listener.onComplete(obj)
                                } catch (e: JSONException) {
                                    SdkHelpers.sendPacket(-4, "服务器返回数据格式有误!", response, listener)
                                }

                            } else {
                                listener.onComplete(JSONObject())
                            }

                        } else {
                            SdkHelpers.sendPacket(errorCode, data.getStringExtra("key_error_msg"),
                                    data.getStringExtra("key_error_detail"), listener)
                        }

                    } else {
                        // Fallback for any other action, including a null one. It reads
                        // key_response and key_error_code like login, but without its log lines.
                        val errorCode = data.getIntExtra("key_error_code", 0)
                        if (errorCode == 0) {
                            val response = data.getStringExtra("key_response")
                            if (response != null) {
                                try {
                                    listener.onComplete(JsonUtils.parse(response!!))
                                } catch (e: JSONException) {
                                    SdkHelpers.sendPacket(-4, "服务器返回数据格式有误!", response, listener)
                                }

                            } else {
                                listener.onComplete(JSONObject())
                            }

                        } else {
                            SdkHelpers.sendPacket(errorCode, data.getStringExtra("key_error_msg"),
                                    data.getStringExtra("key_error_detail"), listener)
                        }
                    }

                } else {
                    listener.onCancel()
                }
            }

    }

    /**
     * The order of steps matters here: launch params come first because they may call setTheme.
     * rootView is assigned before initView, so it is already set when loading starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (getUrl() != null)
            // getUrl is called twice, and each call builds the init data again from the extras.
            applyLaunchParams(LuaScriptSource(getUrl()!!, false).parsedUri)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ixlato_page)
        rootView = findViewById(R.id.activity_lua_root)
        initView()
    }
}
