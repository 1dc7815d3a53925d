package app.error;

import app.camera.core.CameraErrors;

/**
 * Turns the camera's last error into the code the engine restarts the camera with.
 */
public class ErrorCodes {
    /** Known camera errors pass through; anything else (0 included) restarts as an open failure. */
    public static int convert(int cameraErrorCode) {
        return CameraErrors.MESSAGES.containsKey(cameraErrorCode) ? cameraErrorCode : CameraErrors.ERROR_OPEN_CAMERA;
    }
}
