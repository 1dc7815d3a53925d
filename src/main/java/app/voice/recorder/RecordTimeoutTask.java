/*
 * On time-out, reports status 2 through notifyResult. It then cancels AudioExtraBridge-tagged work
 * on the main-thread handler and stops the audio recorder when there is one, in the same order as
 * the bridge's timeout task but without a duration.
 */
package app.voice.recorder;

import com.talvetra.voice.recorder.ud.VoiceRecorder;

import app.media.voice.recorder.Recorder;
import app.executor.MainThreadHandler;

import kotlin.jvm.internal.Intrinsics;

public final class RecordTimeoutTask implements Runnable {
    public final VoiceRecorder recorder;

    @Override // java.lang.Runnable
    public final void run() {
        VoiceRecorder voiceRecorder = this.recorder;
        Intrinsics.checkNotNullParameter(voiceRecorder, "this$0");
        voiceRecorder.notifyResult(2, "录音超时，开始上传");
        MainThreadHandler.cancel("AudioExtraBridge");
        Recorder recorder = voiceRecorder.audioRecorder;
        if (recorder != null) {
            recorder.stopRecording();
        }
    }

    public RecordTimeoutTask(VoiceRecorder recorder) {
        this.recorder = recorder;
    }
}
