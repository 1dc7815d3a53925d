package app.toolkit.camera.api;

/** Hears how a photo capture ended: the saved file's path, or a failure before it. */
public interface ProcessListener {
    void onCompleted(String path);

    void onFailed();
}
