package app.media.engine.device;

import app.camera.core.device.CameraDevice;

/**
 * Holds the open camera device.
 */
public class CameraWrapper {
    public CameraDevice device;

    public CameraWrapper(CameraDevice device) {
        this.device = device;
    }
}
