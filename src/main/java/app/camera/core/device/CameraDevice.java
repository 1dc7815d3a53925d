package app.camera.core.device;

import app.camera.core.CameraApi;

/**
 * An open camera. A touch focuses it on the touched point: view coordinates are turned into the
 * camera's -1000..1000 focus space.
 */
public class CameraDevice {
    /** Focus area side and the share of it that must be in focus, as the camera API takes them. */
    public static final int FOCUS_AREA_SIZE = 200;
    public static final int FOCUS_PERCENT = 80;

    public final CameraApi cameraApi;
    /** The last focus point in camera space, or NaN before any touch. */
    public double focusX = Double.NaN;
    public double focusY = Double.NaN;

    public CameraDevice(CameraApi cameraApi) {
        this.cameraApi = cameraApi;
    }

    public void focusOnTouch(double x, double y, int viewWidth, int viewHeight) {
        focusX = x / viewWidth * 2000.0 - 1000.0;
        focusY = y / viewHeight * 2000.0 - 1000.0;
        if (cameraApi != null) {
            cameraApi.setFocusPoint(focusX, focusY, FOCUS_AREA_SIZE, FOCUS_PERCENT);
        }
    }
}
