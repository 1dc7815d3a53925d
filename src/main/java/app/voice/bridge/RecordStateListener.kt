/*
 * Listens to recorder events for one AudioRecordBridge and turns them into bridge replies. On
 * start it records the start time and sends a status 0 reply. On stop it posts a RecordFinishTask,
 * on cancel it deletes the file, and on error it sends a failure reply.
 */
package app.voice.bridge

import app.media.voice.recorder.Recorder.RecorderListener
import app.executor.MainThreadHandler
import com.galravan.mdlog.MDLog
import java.io.File

class RecordStateListener(val bridge: AudioRecordBridge) : RecorderListener {
    override fun onStart() {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onStart")
        bridge.startTime = System.currentTimeMillis()
        bridge.sendResult(0, "开始录音", null)
    }

    override fun onStop(fileName: String) {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onRealStop")
        MainThreadHandler.post2(RecordFinishTask(bridge))
    }

    override fun onComplete(handleFile: File, fileName: String, duration: Long) {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onFakeStop")
    }

    /** 录音时长小于1S会调用取消逻辑，这个回调也会走，需要注意不要二次删除 */
    override fun onCancel() {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onCancel")
        if (bridge.audioFile?.exists() == true) {
            bridge.audioFile?.delete()
        }
    }

    override fun onError(errCode: Int) {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onError")
        // 录音时间小于最小时间1秒,录音失败
        if (errCode == -7 && System.currentTimeMillis() - bridge.startTime < 1000) {
            bridge.sendResult(4, "录音时长不足1秒", null)
            bridge.cancelRecord()
            return
        }
        bridge.cancelRecord()
        bridge.sendResult(4, "录音发生错误 err code:$errCode", null)
    }

    override fun onData(key: String, buffer: ByteArray) {

    }
}
