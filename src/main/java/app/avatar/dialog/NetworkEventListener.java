package app.avatar.dialog;

import app.events.RecordListener;

/**
 * Recording events the app does not act on.
 */
public class NetworkEventListener implements RecordListener {

    @Override
    public void onStart(long startTime) {
    }

    @Override
    public void onProgress(long progress, long total) {
    }

    @Override
    public void onError(int code, String msg, String extra) {
    }

    @Override
    public void onComplete(String videoPath, long duration) {
    }

    @Override
    public void onResult(String videoPath, boolean isEncrypt, String videoInfo, String requestId) {
    }
}
