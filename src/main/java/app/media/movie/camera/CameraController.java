package app.media.movie.camera;

import android.graphics.SurfaceTexture;

import app.camera.config.CameraConfig;
import app.camera.core.CameraApi;
import app.camera.core.FrameInfo;

/**
 * The recorder's hold on the camera: the camera API in use (Camera1, Camera2 or the AR camera).
 */
public class CameraController {
    public CameraApi cameraApi;
    /** The record parameters the camera is opened for. */
    public FrameInfo frameInfo;

    /** Hears of the controller's camera. */
    public interface Listener {
    }

    public CameraController(CameraApi cameraApi) {
        this.cameraApi = cameraApi;
    }

    public CameraApi getCameraApi() {
        return cameraApi;
    }

    public void setFrameInfo(FrameInfo frameInfo) {
        this.frameInfo = frameInfo;
    }

    /** Prepares camera cameraId with config (the AR camera keeps it there); false without a camera. */
    public boolean openCamera(int cameraId, CameraConfig config) {
        return cameraApi != null && cameraApi.prepareCamera(cameraId, config);
    }

    /** Sets the camera up again with config (a new preview size); false without a camera. */
    public boolean reconfigure(int cameraId, CameraConfig config) {
        return cameraApi != null && cameraApi.configureCamera(cameraId, config);
    }

    /** Stops the preview of the camera in use. */
    public void close() {
        if (cameraApi != null) {
            cameraApi.stopPreview();
        }
    }

    /** Starts the preview into surface; false without a camera. */
    public boolean startPreview(SurfaceTexture surface) {
        return cameraApi != null && cameraApi.startPreview(surface, null);
    }
}
