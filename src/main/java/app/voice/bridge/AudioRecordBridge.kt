/*
 * Handles bridge requests to start, stop or cancel an audio recording, choosing the action from
 * the integer type field in the request data. A start creates a cache file under a fresh id,
 * attaches a RecordStateListener to the shared Recorder, records into that file and schedules a
 * RecordTimeoutTask tagged AudioExtraBridge. Stop and cancel first remove that tagged task.
 * Results go back through the callback as JSON with a status code: 0 for start, 4 for failure and
 * 5 for cancel.
 */
package app.voice.bridge

import android.content.Context
import app.media.voice.recorder.Recorder
import app.media.voice.recorder.Recorder.RecorderListener
import app.media.voice.recorder.internal.opus.OpusRecorder
import app.bridge.action.ActionCallback
import app.bridge.action.ActionHandler
import app.bridge.action.ActionRequest
import app.executor.MainThreadHandler
import app.security.RandomIdGenerator
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.Job
import org.json.JSONObject
import java.io.File
import java.io.IOException

open class AudioRecordBridge : ActionHandler() {
    @JvmField
    var recorder: Recorder? = null
    var recorderListener: RecorderListener? = null

    @JvmField
    var startTime: Long = 0
    @JvmField
    var endTime: Long = 0
    @JvmField
    var audioFile: File? = null
    private var fileKey: String? = null
    var duration: Long = 0L
    private var params: JSONObject? = null
    var job = Job()

    override fun handle(context: Context, request: ActionRequest, callback: ActionCallback?) {
        job = Job()
        super.handle(context, request, callback)
        // With no request data, the call is reported as failed.
        val params = request.data ?: run {
            sendResult(4, null, null)
            return
        }
        this.params = params
        // Types 0, 1 and 2 mean start, stop and cancel. A missing type reads as 0, and any other
        // value does nothing.
        when (params.optInt("type")) {
            0 -> {
                val handler = recorder
                // A recorder in state 1 counts as already recording, so a second start is refused.
                // The cast expects the shared instance to be an OpusRecorder.
                if (handler != null && (handler as OpusRecorder).state == 1) {
                    sendResult(4, "正在录制中", null)
                    return
                }

                try {
                    fileKey = RandomIdGenerator.nextUniqueId()
                    audioFile = AudioFiles.cacheFile(fileKey)
                    if (audioFile == null || !audioFile!!.exists()) {
                        audioFile?.createNewFile()
                    }
                } catch (e: IOException) {
                    // 存储卡不可用，本次录音失败
                    sendResult(4, "存储卡不可用，录音失败", null)
                    return
                }

                recorder = Recorder.getInstance()
                recorder?.apply {
                    // The listener is created once per bridge and then reused across later
                    // recordings.
                    if (recorderListener == null) recorderListener = RecordStateListener(this@AudioRecordBridge)
                    setListener(recorderListener!!)
                }

                recorder?.startRecording(audioFile?.absolutePath)
                // The timeout is given in seconds, so the default of 60 becomes 60000 ms. The tag
                // is what lets stopRecord and cancelRecord remove this task.
                MainThreadHandler.postDelayed("AudioExtraBridge", RecordTimeoutTask(this), timeoutSeconds() * 1000)
            }

            1 -> stopRecord(false)

            2 -> stopRecord(true)

        }
    }

    fun sendResult(status: Int, message: String?, data: JSONObject?) {
        val json = JSONObject()
        try {
            json.putOpt("status", status)
            if (message != null) json.putOpt("message", message)
            if (data != null) json.putOpt("data", data)
        } catch (ignored: Exception) {
        }
        callback?.onResult(getRequest(), json)
    }

    /**
     * Reads the timeout from the last request's params. A missing value gives 60. A value that
     * fails toLong, such as "abc", is logged and also gives 60.
     */
    fun timeoutSeconds(): Long {
        params?.opt("timeout")?.apply {
            return try {
                toString().toLong()
            } catch (e: Exception) {
                MDLog.printErrStackTrace("AudioExtraBridge", e)
                60L
            }
        }
        return 60L
    }

    fun cancelRecord() {
        MainThreadHandler.cancel("AudioExtraBridge")
        (recorder as OpusRecorder?)?.apply {
            finishRecording(2)
            listener?.onCancel()
        }
    }

    fun sendStopResult(status: Int, message: String?, duration: Long) {
        // Builds the reply by putting status and message into the request's own data object, then
        // adds an audio object holding the file path and the duration.
        val result = getRequest().data.put("status", status).put("message", message)
        result.put("audio", JSONObject().put("src", audioFile?.absolutePath).put("duration", duration))
        callback?.onResult(getRequest(), result)
    }

    fun stopRecord(forceStop: Boolean) {
        MainThreadHandler.cancel("AudioExtraBridge")
        // A forced stop discards the audio and replies with status 5 at once. A normal stop only
        // asks the recorder to stop, and its result comes later through the listener's onStop.
        if (forceStop) {
            // 是否抛弃音频
            cancelRecord()
            return sendResult(5, "取消", null)
        } else {
            MainThreadHandler.cancel("AudioExtraBridge")
            recorder?.stopRecording()
        }
    }


}
