/*
 * Finishes an AudioRecordBridge recording when run. It stamps the end time and rejects a recording
 * under one second, or one with an empty file, with status 4. Otherwise it stores the file path in
 * the request's data object and reports status 1 with the duration.
 */
package app.voice.bridge;

import java.io.File;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class RecordFinishTask implements Runnable {
    public final AudioRecordBridge owner;

    @Override // java.lang.Runnable
    public final void run() {
        AudioRecordBridge audioRecordBridge = this.owner;
        Intrinsics.checkNotNullParameter(audioRecordBridge, "this$0");
        // The stamp is taken 500 ms before now. A recording started at 10000 and finished at 11400
        // gets end 10900 and duration 900, which is under the 1000 ms floor, so it is cancelled.
        audioRecordBridge.endTime = System.currentTimeMillis() - 500;
        long duration = audioRecordBridge.endTime - audioRecordBridge.startTime;
        if (duration < 1000L) {
            audioRecordBridge.cancelRecord();
            audioRecordBridge.sendResult(4, "录音时长不足1秒", null);
            return;
        }
        File file = audioRecordBridge.audioFile;
        // A missing file counts as length 0 and fails the same way as an empty one.
        if ((file != null ? file.length() : 0L) <= 0) {
            audioRecordBridge.sendResult(4, "录音错误，文件损坏", null);
            return;
        }
        // The file path is added to the request's result object first, then the success status is
        // sent once, in the same object.
        JSONObject json = audioRecordBridge.getRequest().data;
        File audioFile = audioRecordBridge.audioFile;
        try {
            json.put("audioFile", audioFile != null ? audioFile.getAbsolutePath() : null);
        } catch (Throwable thrown) {
            // Rethrows the checked JSONException unchanged
            throw RecordFinishTask.<RuntimeException>sneakyThrow(thrown);
        }
        audioRecordBridge.sendStopResult(1, "录音完成", duration);
    }

    public RecordFinishTask(AudioRecordBridge owner) {
        this.owner = owner;
    }

    /**
     * The cast to T is erased, so thrown leaves unchanged with no wrapping. The RuntimeException
     * return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
