/*
 * Reports finishing progress, finishing errors and completion of a recording.
 */
package app.callback;

public interface RecordListener {

    void onFinishError(String message);

    void onFinishingProgress(int progress);

    void onRecordFinished();
}
