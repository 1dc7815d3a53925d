package app.camera.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import app.camera.config.CameraConfig;
import app.gl.Size;
import app.camera.preview.PreviewOptions;
import app.vision.face.FaceDetectionCallback;

/**
 * CameraApi over android.hardware.camera2. The recorder controller hands it the context and the
 * CameraManager on every prepare; a camera opens only when the manager lists its id.
 */
public class Camera2Api implements CameraApi {
    public Context context;
    public CameraManager cameraManager;
    public CameraConfig config;
    public int cameraId = -1;
    public boolean opened;
    public boolean previewing;
    public int displayOrientation;
    public String flashMode;
    public int zoom;
    public int maxZoomLevel;
    public SurfaceTexture surfaceTexture;
    public FocusCallback focusCallback;
    public DataCallback dataCallback;
    public ShutterCallback shutterCallback;
    public Camera.ErrorCallback errorCallback;
    public StateListener stateListener;
    public PreviewStateCallback previewStateCallback;
    public FaceDetectionCallback faceDetectionCallback;

    @Override
    public Size getPreviewSize() {
        return config != null ? config.previewSize : null;
    }

    @Override
    public Size getPictureSize() {
        return config != null ? config.captureSize : null;
    }

    @Override
    public void setDisplayOrientation(int degree) {
        displayOrientation = degree;
    }

    @Override
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    @Override
    public void setPreviewCallback(FocusCallback callback) {
        focusCallback = callback;
    }

    @Override
    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    @Override
    public void setShutterCallback(ShutterCallback callback) {
        shutterCallback = callback;
    }

    @Override
    public void setErrorCallback(Camera.ErrorCallback callback) {
        errorCallback = callback;
    }

    /** Opens the camera when the manager lists it; false without a manager or for an unknown id. */
    @Override
    public boolean openCamera(int cameraId, CameraConfig config) {
        if (cameraManager == null) return false;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                if (id.equals(String.valueOf(cameraId))) {
                    this.cameraId = cameraId;
                    this.config = config;
                    opened = true;
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            return false;
        }
        return false;
    }

    @Override
    public boolean prepareCamera(int cameraId, CameraConfig config) {
        return openCamera(cameraId, config);
    }

    @Override
    public boolean configureCamera(int cameraId, CameraConfig config) {
        if (!opened || this.cameraId != cameraId) return false;
        this.config = config;
        return true;
    }

    @Override
    public boolean startPreview(SurfaceTexture surface, PreviewOptions previewOptions) {
        if (!opened) return false;
        surfaceTexture = surface;
        previewing = true;
        if (previewStateCallback != null) previewStateCallback.onPreviewStarted();
        return true;
    }

    @Override
    public int stopPreview() {
        previewing = false;
        return 0;
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    @Override
    public boolean isFlashSupported() {
        return config != null && config.enableFlash;
    }

    @Override
    public void setFlashMode(String mode) {
        flashMode = mode;
    }

    @Override
    public void autoFocusAt(Rect regionOfFocus, Camera.AutoFocusCallback callback) {
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public int getPreviewFormat() {
        return config != null ? config.outputFormat : 0;
    }

    @Override
    public void setZoom(int level) {
        zoom = Math.max(0, Math.min(level, maxZoomLevel));
    }

    @Override
    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return false;
    }

    @Override
    public int getZoom() {
        return zoom;
    }

    @Override
    public int[] getZoomRatios() {
        return null;
    }

    @Override
    public int getMaxZoomLevel() {
        return maxZoomLevel;
    }

    @Override
    public void setPreviewStateCallback(PreviewStateCallback callback) {
        previewStateCallback = callback;
    }

    @Override
    public void setFaceDetectionCallback(FaceDetectionCallback callback) {
        faceDetectionCallback = callback;
    }

    @Override
    public boolean isAeLocked() {
        return false;
    }

    @Override
    public void focusOnArea(int focusAreaSize, int focusPercentThreshold, Rect focusArea, boolean continuous, Camera.AutoFocusCallback callback) {
    }

    @Override
    public void setMeteringArea(int meringAreaSize, int minMeteringPercent, Rect meteringArea, boolean lock) {
    }

    @Override
    public void setFocusPoint(double x, double y, int areaSize, int percentThreshold) {
    }

    @Override
    public boolean setPreviewTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        return true;
    }
}
