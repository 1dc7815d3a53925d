package app.recorder.ui.listener;

import java.util.List;

/**
 * The record screen as its presenter and the presenter's forwarders see it.
 */
public interface RecordViewCallback {
    /** False while the screen does not allow a recording to finish. */
    boolean canRecord();

    /** Shows the clips already recorded when the preview comes back. */
    void showPendingItems(List items);

    void refreshUi();

    /** A photo was taken into path, or failed with error. */
    void onPhotoResult(String path, Exception error);

    void onFinished();

    void onCameraOpened();

    void onCameraError();

    void playStateChanged(int stickerId, boolean isDownloaded);

    void faceDetected(boolean hasFace);
}
