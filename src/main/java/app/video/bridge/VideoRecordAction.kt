/*
 * Handles a bridge action that opens the video record-and-edit screen. execute reads optional
 * duration settings from the request's JSON, then startRecording checks recording permissions,
 * builds cache paths and recorder parameters, and validates them before launching the activity.
 * The outcome goes back through the inherited callback: cancel when permissions are missing,
 * success with the file path once AppUtils.resultCallback fires, or error for bad parameters or
 * anything thrown.
 */
package app.video.bridge

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.bridge.action.ActionCallback
import app.bridge.action.ActionHandler
import app.bridge.action.ActionRequest
import sticker.media.ResultCallback
import app.events.CosmosApplication
import app.media.util.AppUtils
import app.storage.AppPaths
import app.util.MiscUtils
import com.galravan.mdlog.MDLog
import com.mm.recorduisdk.bean.FinishGotoInfo
import com.mm.recorduisdk.bean.MMRecorderParams
import com.mm.recorduisdk.recorder.activity.VideoRecordAndEditActivity
import com.mm.sdkdemo.ud.MediaWindow
import java.io.File

class VideoRecordAction : ActionHandler() {

    override fun execute(appType: Context, request: ActionRequest, callback: ActionCallback) {
        try {
            // Runs the base handler before the request is read; the later getRequest() and
            // callback uses are inherited from ActionHandler.
            super.execute(appType, request, callback)

            // With no request data, this throws and the catch below reports it as an error.
            val params = request.data ?: throw IllegalArgumentException("request data is missing")
            val save = params.optInt("save", 0)
            val param = params.optJSONObject("param")
            if (param != null) {
                val showTopic = param.optInt("showTopic")
                val topicId = param.optString("topicId")
                val canChangeTopic = param.optInt("canChangeTopic")
                val onlyImage = param.optInt("onlyImage", 0)
                // onlyImage 1 means intercept and 2 means image needed; only the image case
                // reaches startRecording, as needVideoScreen 1.
                val isInterceptRecord = onlyImage == 1
                val isNeedImage = onlyImage == 2
                val alertToast = if (isNeedImage) param.optString("alertToast") else null
                val needWaterMask = param.optInt("needWaterMask")
                val defaultMaxDuration = param.optInt("defaultMaxDuration")
                val advancedMaxDuration = param.optInt("advancedMaxDuration")

                // Durations travel as whole seconds in strings; maxDuration defaults to 3600 when
                // absent, minDuration to 0.
                val maxDuration = param.optInt("maxDuration", 60 * 60).toString()
                val minDuration = param.optInt("minDuration").toString()
                startRecording(appType, minDuration, maxDuration, if (isNeedImage) 1 else 0)
            } else {
                // Without a param object, records 5 to 60 seconds with needVideoScreen 1.
                startRecording(appType, "5", "60", 1)
            }
        } catch (err: Throwable) {
            MDLog.printErrStackTrace("「***LuaProjectManager***」", err)
            // Any throwable, including missing data or a failed cast, is logged and reported as an
            // error for this request.
            callback.onError(getRequest(), err)
        }
    }

    fun startRecording(context: Context?, minDuration: String, maxDuration: String, needVideoScreen: Int) {
        // A null context ends quietly, with no callback at all.
        if (context == null) return
        // Throws ClassCastException for a non-Activity context; when called from execute, the
        // catch there reports it.
        val activity = context as Activity
        // Requests permissions and reports a cancel with cancelType -3 at once, without waiting
        // for the user's answer.
        if (!MediaWindow.hasRecordPermissions(activity)) {
            MediaWindow.requestRecordPermissions(activity)
            getRequest().data.put("cancelType", -3)
            callback?.onCancel(getRequest())
            return
        }

        File(AppPaths.getDir("ProcessVideo"), MiscUtils.appendTimestampString(StringBuilder(), ".mp4")).toString()
        File(AppPaths.getDir("ProcessImage"), MiscUtils.appendTimestampString(StringBuilder(), "_process.jpg")).toString()

        val finishGotoInfo = FinishGotoInfo()
        // Empty strings fall back to 2 and 60 seconds; non-numeric strings fall back later, when
        // parsed.
        val min = if (TextUtils.isEmpty(minDuration)) "2" else minDuration
        val max = if (TextUtils.isEmpty(maxDuration)) "60" else maxDuration
        // Files go under the MKVideo and MKPhoto cache subfolders, named by the current
        // millisecond time.
        var videoPath = CosmosApplication.application.cacheDir.toString() + File.separator + "MKVideo/" + System.currentTimeMillis() + ".mp4"
        var imagePath = CosmosApplication.application.cacheDir.toString() + File.separator + "MKPhoto/" + System.currentTimeMillis() + ".jpg"
        val file = File(videoPath)
        var parentPath = file.parentFile
        // The built paths are never empty, so this only creates the parent folder when it does not
        // exist yet.
        if ((TextUtils.isEmpty(videoPath) || parentPath != null && !parentPath.exists()) && parentPath != null) {
            parentPath.mkdirs()
        }
        val file1 = File(imagePath)
        parentPath = file1.parentFile
        if ((TextUtils.isEmpty(imagePath) || parentPath != null && !parentPath.exists()) && parentPath != null) {
            parentPath.mkdirs()
        }
        // maxFileSize is fixed at "0", so maxFileSizeCount works out to 1024 * 0 = 0.
        val maxFileSize = "0"
        var maxFileSizeCount: Int
        maxFileSizeCount = if (TextUtils.isEmpty(maxFileSize)) {
            0
        } else {
            try {
                1024 * maxFileSize.toInt()
            } catch (e: Exception) {
                0
            }
        }
        // Parsing "40" succeeds, so bitRate becomes 40 and the default 20 is not used.
        val userBitRates = "40"
        var bitRate = 20
        if (!TextUtils.isEmpty(userBitRates)) {
            try {
                bitRate = userBitRates.toInt()
            } catch (e: Exception) {
                // doNothing
            }
        }
        var minDurbl = 1000.toLong() * 2
        if (!TextUtils.isEmpty(min)) {
            try {
                // Seconds become milliseconds: "5" gives 5000. The product is computed as Int
                // before widening, so more than 2147483 seconds overflows.
                minDurbl = (1000 * min.toInt()).toLong()
            } catch (e: Exception) {
                // A non-numeric minimum falls back to 2000 ms; the maximum below falls back to
                // 60000 ms the same way.
                minDurbl = 1000L * 2L
            }
        }
        var maxDurbl = 1000 * 60L
        if (!TextUtils.isEmpty(max)) {
            try {
                maxDurbl = (1000 * max.toInt()).toLong()
            } catch (e: Exception) {
                maxDurbl = 1000 * 60L
            }
        }

        val iInfo = MMRecorderParams(imagePath, videoPath, 1, 1, maxFileSizeCount, bitRate, minDurbl, maxDurbl, 2, true, false, null, null, needVideoScreen, finishGotoInfo, 2, null, 0, 0, 0, true, false, null)
        // Launch happens only if every MediaWindow tooSmall/tooLarge check returns false; && stops
        // at the first true one. Each check pairs a limit with a value and a message, e.g. bitrate
        // against 15 * 1024 * 1000 = 15,360,000.
        if (!MediaWindow.tooSmall(0L, iInfo.minDuration, "最小录制时间需要大于0") && !MediaWindow.tooLarge(iInfo.maxDuration, iInfo.minDuration, "最大录制时间需要大于最小录制时间") && !MediaWindow.tooSmall(19L, iInfo.frameRate.toLong(), "帧率最好大于等于20") && !MediaWindow.tooSmall(1000L, iInfo.maxDuration, "最大录制时长最好大于1秒") && !MediaWindow.tooLarge(60L, iInfo.frameRate.toLong(), "帧率需要小于等于60") && !MediaWindow.tooLarge((15 * 1024 * 1000).toLong(), iInfo.bitrate.toLong(), "码率最好小于15M(15360kbps)")) {
            // resultCallback is one shared slot assigned per launch; the result is stored under
            // filePath in the request data and sent as success.
            AppUtils.resultCallback = object : ResultCallback<Any> {
                override fun onResult(result: Any) {
                    getRequest().data.put("filePath", result)
                    callback?.onSuccess(getRequest(), getRequest().data)
                }
            }

            // 打开录制页面
            VideoRecordAndEditActivity.start(activity, iInfo, 1)
        } else {
            // Any failing check ends in one generic parameter error that does not say which check
            // failed.
            callback?.onError(getRequest(), Exception("视频参数异常"))
        }
    }
}
