/*
 * Finishes a VoiceRecorder recording. A recording that is too short is cancelled and reported with
 * status 3, and one with an empty or missing file is also reported with status 3. A good recording
 * reports status 1 with the file's absolute path as the message.
 */
package app.voice.recorder;

import com.talvetra.voice.recorder.ud.VoiceRecorder;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class RecordFinishTask implements Runnable {
    public final VoiceRecorder recorder;

    @Override // java.lang.Runnable
    public final void run() {
        VoiceRecorder voiceRecorder = this.recorder;
        Intrinsics.checkNotNullParameter(voiceRecorder, "this$0");
        voiceRecorder.endTime = System.currentTimeMillis() - 500;
        // The minimum length is timeoutSeconds converted to ms, measured after the 500 ms offset.
        // With 5 seconds, a start of 0 and a run at 5300 give 4800, which is under 5000, so the
        // recording is cancelled.
        if (voiceRecorder.endTime - voiceRecorder.startTime < voiceRecorder.timeoutSeconds * 1000) {
            VoiceRecorder recorder = this.recorder;
            recorder.cancelRecord();
            recorder.notifyResult(3, "录音时长不足" + recorder.timeoutSeconds + "秒");
            return;
        }
        File file = voiceRecorder.audioFile;
        if ((file != null ? file.length() : 0L) <= 0) {
            this.recorder.notifyResult(3, "录音错误，文件损坏");
            return;
        }
        VoiceRecorder recorder = this.recorder;
        File audioFile = recorder.audioFile;
        recorder.notifyResult(1, audioFile != null ? audioFile.getAbsolutePath() : null);
    }

    public RecordFinishTask(VoiceRecorder recorder) {
        this.recorder = recorder;
    }
}
