/*
 * Translates recorder callbacks into actions on the wrapped VoiceRecorder. onStart stores the
 * start time and reports status 0. onStop hands the finish work to RecordFinishTask through
 * MainThreadHandler, and onCancel removes the audio file. onError cancels and reports status 3,
 * using the start time to decide whether error -7 means the recording was too short. onComplete
 * only logs and onData ignores its buffer.
 */
package app.voice.recorder

import com.galravan.mdlog.MDLog
import com.talvetra.voice.recorder.ud.VoiceRecorder
import app.executor.MainThreadHandler
import app.media.voice.recorder.Recorder.RecorderListener
import java.io.File

internal class AudioExtraBridge(@JvmField val recorder: VoiceRecorder) : RecorderListener {

    override fun onStop(fileName: String) {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onRealStop")
        MainThreadHandler.post2(RecordFinishTask(recorder))
    }

    override fun onComplete(handleFile: File, fileName: String, netEditorId: Long) {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onFakeStop")
    }

    override fun onCancel() {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onCancel")
        // The file is deleted only when it is set and present on disk.
        if (recorder.audioFile != null && recorder.audioFile!!.exists()) {
            recorder.audioFile?.delete()
        }
    }

    override fun onError(errCode: Int) {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onError")
        // error -7 before the minimum duration has passed is reported as a too-short recording
        if (errCode == -7) {
            val cur = System.currentTimeMillis()
            // timeoutSeconds is in seconds and startTime in milliseconds, so with timeoutSeconds 3 an
            // error 2500 ms after start counts as too short.
            if (cur - recorder.startTime < recorder.timeoutSeconds * 1000) {
                recorder.notifyResult(
                    3,
                    "录音时长不足" + recorder.timeoutSeconds + "秒",
                )
                recorder.cancelInternal()
                // Returning here keeps the generic error result from also being sent, so the
                // caller gets a single status-3 message.
                return
            }
        }
        recorder.cancelInternal()
        recorder.notifyResult(3, "录音发生错误 err code:" + errCode)
    }

    override fun onStart() {
        MDLog.i("AudioExtraBridge", "OnStateChangeListener onStart")
        // onError measures the minimum duration from this timestamp.
        recorder.startTime = System.currentTimeMillis()
        recorder.notifyResult(0, "开始录音")
    }

    override fun onData(key: String, buffer: ByteArray) {
    }
}
