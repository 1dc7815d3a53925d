package app.media.movie.camera;

import app.camera.core.CameraApi;

/**
 * The recorder's hold on the camera: the camera API in use (Camera1, Camera2 or the AR camera).
 */
public class CameraController {
    public CameraApi cameraApi;

    public CameraController(CameraApi cameraApi) {
        this.cameraApi = cameraApi;
    }

    public CameraApi getCameraApi() {
        return cameraApi;
    }
}
