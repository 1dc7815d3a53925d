/*
 * Reports Android camera errors to the engine: it dispatches fixed code -303 with the camera's
 * error value, sets cameraFailed on the engine, then logs.
 */
package app.movie;

import android.hardware.Camera;

import com.galravan.mdlog.MDLog;

/**
 * Camera error callback handler.
 */
public class CameraErrorCallback implements Camera.ErrorCallback {
    public final MediaEngine player;

    public CameraErrorCallback(MediaEngine player) {
        this.player = player;
    }

    @Override
    public void onError(int i, Camera camera) {
        MediaEngine.dispatchError(player, null, -303, i);
        player.cameraFailed = true;
        MDLog.e("media", "The camera process failed !!! ");
    }
}
