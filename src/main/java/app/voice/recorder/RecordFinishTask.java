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
        // The minimum length here is timeoutSeconds: with 3, a recording needs at least 3000 ms
        // after the 500 ms trim.
        if (voiceRecorder.endTime - voiceRecorder.startTime < voiceRecorder.timeoutSeconds * 1000) {
            VoiceRecorder voiceRecorder2 = this.recorder;
            voiceRecorder2.cancelRecord();
            voiceRecorder2.notifyResult(3, "录音时长不足" + voiceRecorder2.timeoutSeconds + "秒");
            return;
        }
        File file = voiceRecorder.audioFile;
        if ((file != null ? file.length() : 0L) <= 0) {
            this.recorder.notifyResult(3, "录音错误，文件损坏");
            return;
        }
        VoiceRecorder voiceRecorder3 = this.recorder;
        File file2 = voiceRecorder3.audioFile;
        // On success the file path itself is sent as the message, with status 1.
        voiceRecorder3.notifyResult(1, file2 != null ? file2.getAbsolutePath() : null);
    }

    public RecordFinishTask(VoiceRecorder recorder) {
        this.recorder = recorder;
    }
}
