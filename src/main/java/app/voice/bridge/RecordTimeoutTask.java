/*
 * Handles a recording that hit its time limit. It first reports status 2 with the bridge's timeout
 * value. It then cancels work tagged AudioExtraBridge on the main-thread handler and stops the
 * recorder if there is one.
 */
package app.voice.bridge;

import app.media.voice.recorder.Recorder;
import app.executor.MainThreadHandler;

import kotlin.jvm.internal.Intrinsics;

public final class RecordTimeoutTask implements Runnable {
    public final AudioRecordBridge owner;

    @Override // java.lang.Runnable
    public final void run() {
        AudioRecordBridge audioRecordBridge = this.owner;
        Intrinsics.checkNotNullParameter(audioRecordBridge, "this$0");
        audioRecordBridge.sendStopResult(2, "录音超时，开始上传", audioRecordBridge.timeoutSeconds());
        MainThreadHandler.cancel("AudioExtraBridge");
        Recorder recorder = audioRecordBridge.recorder;
        if (recorder != null) {
            recorder.stopRecording();
        }
    }

    public RecordTimeoutTask(AudioRecordBridge owner) {
        this.owner = owner;
    }
}
