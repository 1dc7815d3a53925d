/*
 * Declares the camera contract callers use to open and configure a camera, start and stop preview
 * on a SurfaceTexture, and adjust flash, focus, metering and zoom. It also registers callbacks for
 * frames, shutter, errors, state changes and face detection. Sizes come back as app.gl.Size, while
 * focus and error callbacks reuse android.hardware.Camera types, so implementations are tied to
 * that API's callback shapes.
 */
package app.camera.core;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import app.camera.config.CameraConfig;
import app.gl.Size;
import app.camera.preview.PreviewOptions;
import app.vision.face.FaceDetectionCallback;

public interface CameraApi {
    Size getPreviewSize();
    Size getPictureSize();
    void setDisplayOrientation(int degree);
    int getDisplayOrientation();
    void setPreviewCallback(FocusCallback callback);
    void setDataCallback(DataCallback callback);
    void setShutterCallback(ShutterCallback callback);
    void setErrorCallback(Camera.ErrorCallback callback);
    /**
     * openCamera, prepareCamera and configureCamera each take a camera id and a CameraConfig and
     * report success as a boolean.
     */
    boolean openCamera(int cameraId, CameraConfig config);
    boolean prepareCamera(int cameraId, CameraConfig config);
    boolean configureCamera(int cameraId, CameraConfig config);
    boolean startPreview(SurfaceTexture surface, PreviewOptions previewOptions);
    /**
     * Unlike the start call, stopping reports an int rather than a boolean.
     */
    int stopPreview();
    int getCameraId();
    boolean isFlashSupported();
    void setFlashMode(String mode);
    void autoFocusAt(Rect regionOfFocus, Camera.AutoFocusCallback callback);
    boolean isRecording();
    boolean isPreviewing();
    int getPreviewFormat();
    void setZoom(int level);
    void setStateListener(StateListener stateListener);
    boolean isSmoothZoomSupported();
    int getZoom();
    int[] getZoomRatios();
    int getMaxZoomLevel();
    void setPreviewStateCallback(PreviewStateCallback callback);
    void setFaceDetectionCallback(FaceDetectionCallback callback);
    boolean isAeLocked();
    /**
     * Both area methods take a size and a percent threshold alongside the Rect; the interface
     * fixes no units or ranges for them.
     */
    void focusOnArea(int focusAreaSize, int focusPercentThreshold, Rect focusArea, boolean continuous, Camera.AutoFocusCallback callback);
    void setMeteringArea(int meringAreaSize, int minMeteringPercent, Rect meteringArea, boolean lock);
    void setFocusPoint(double x, double y, int areaSize, int percentThreshold);
    boolean setPreviewTexture(SurfaceTexture surfaceTexture);

    /**
     * ShutterCallback and FocusCallback declare no methods, so they serve only as marker types;
     * StateListener is told of item updates.
     */
    interface ShutterCallback {
    }

    interface FocusCallback {
    }

    /**
     * Receivers get each delivery as a raw byte array.
     */
    public static interface DataCallback {
        void onData(byte[] data);
    }

    interface StateListener {
        void onItemUpdate(int item, String value);
    }

    public interface PreviewStateCallback {
        void onPreviewStarted();

        /**
         * Implementers pass out the underlying android.hardware.Camera object here.
         */
        void onCameraReady(Camera camera);
    }

}
