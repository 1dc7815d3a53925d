/*
 * Implements CameraApi over an AR camera that is looked up per renderer in ArCameraRegistry,
 * rather than over android.hardware.Camera. The constructor creates or reuses that camera.
 * startPreview resumes it, reads its frame size into frameInfo, and starts a CameraDataCallThread
 * fed with the preview callback and config.callbackBufferCount; stopPreview tears that thread down
 * and pauses the camera. config must be set through prepareCamera before startPreview creates a
 * data thread. Most other members do nothing or return fixed defaults such as false, 0 or null.
 */
package app.camera.core;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.util.CameraDataCallThread;
import com.momo.xeengine.IXEngine;
import com.momo.xeengine.lightningrender.ILightningRender;
import com.momo.xengine.ar.ARCameraImpl;

import app.ar.camera.ArCamera;
import app.ar.camera.ArCameraRegistry;
import sdk.engine.xe.ar.ArSession;
import app.camera.config.CameraConfig;
import app.gl.Size;
import app.camera.preview.PreviewOptions;
import app.vision.face.FaceDetectionCallback;

import java.util.Map;

public class CameraController implements CameraApi{

    /**
     * Shared with every controller built on the same renderer through the registry; null when the
     * ARCameraImpl constructor threw.
     */
    public ArCamera camera;
    public CameraConfig config;
    /**
     * Snapshot taken on each startPreview; getPreviewSize reads it and returns null until the
     * first start with a camera.
     */
    public ArCamera.ArFrameInfo frameInfo;
    public CameraDataCallThread dataThread;
    public FocusCallback previewCallback;
    /**
     * Set true by stopPreview and false again by startPreview; volatile so other threads reading
     * it see the latest value.
     */
    public volatile boolean stopped = false;
    public CameraController(ILightningRender renderer) {
        // makes sure the session singleton is initialized
        ArSession session = ArSession.Holder.INSTANCE;
        Map<IXEngine, ArCamera> cameras = ArCameraRegistry.cameras;
        ArCamera created;
        // Locking the shared map makes lookup and insert one step, so two controllers on the same
        // renderer get one camera instead of creating two.
        synchronized (cameras) {
            created = cameras.get(renderer);
            if (created == null) {
                // A RuntimeException from the constructor leaves camera null; startPreview and
                // stopPreview, the only users, check for that.
                try {
                    created = new ARCameraImpl(renderer);
                } catch (RuntimeException e) {
                    created = null;
                }
            }
            // a camera that failed to be created is not registered
            if (created != null) {
                cameras.put(renderer, created);
            }
        }
        camera = created;
    }

    @Override
    public boolean prepareCamera(int cameraId, CameraConfig config) {
        // Kept so startPreview can read the data thread's buffer count from it.
        this.config = config;
        // ar_camera donot care about camera id
        return true;
    }

    @Override
    public boolean configureCamera(int cameraId, CameraConfig config) {
        // currently config is useless
        return true;
    }

    @Override
    public Size getPreviewSize() {
        // Example: frame info of 1280 by 720 gives Size(1280, 720).
        if (frameInfo != null) {
            return new Size(frameInfo.width, frameInfo.height);
        } else {
            return null;
        }
    }

    @Override
    public Size getPictureSize() {
        return null;
    }

    @Override
    public void setDisplayOrientation(int degree) {

    }

    @Override
    public int getDisplayOrientation() {
        return 0;
    }


    @Override
    public void setFlashMode(String mode) {

    }


    @Override
    public void setErrorCallback(Camera.ErrorCallback callback) {

    }

    @Override
    public void setPreviewCallback(FocusCallback callback) {
        // The data thread takes this callback only when it is created, so it must be set before
        // startPreview.
        previewCallback = callback;
    }

    @Override
    public void setDataCallback(DataCallback callback) {

    }

    @Override
    public void setShutterCallback(ShutterCallback callback) {

    }

    @Override
    public void setStateListener(StateListener stateListener) {

    }

    /**
     * Returns false because there is no open step; the camera comes from the constructor.
     */
    @Override
    public boolean openCamera(int cameraId, CameraConfig config) {
        return false;
    }

    @Override
    public boolean startPreview(SurfaceTexture surface, PreviewOptions previewOptions) {
        // With no camera, because creation failed, nothing starts but true is still returned.
        if (camera != null) {
            camera.resume();
            frameInfo = camera.getFrameInfo();
            stopped = false;
            // stopPreview nulls the thread, so each start that follows a stop builds a fresh
            // thread with the current callback.
            if (dataThread == null) {
                dataThread = new CameraDataCallThread("CameraDataCallThread", config.callbackBufferCount, previewCallback);
            }
            dataThread.start();
        }

        return true;
    }

    @Override
    public void setFaceDetectionCallback(FaceDetectionCallback callback) {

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
    public void autoFocusAt(Rect regionOfFocus, Camera.AutoFocusCallback callback) {

    }

    @Override
    public int stopPreview() {
        // Stops the data thread before pausing the camera. The camera is kept (the registry holds
        // it for the renderer too), so startPreview resumes it.
        synchronized (this) {
            stopped = true;
            if (dataThread != null) {
                dataThread.destroyThread();
                dataThread = null;
            }
            // After this, setPreviewCallback has to be called again before the next start, or the
            // new thread gets null.
            previewCallback = null;

            if (camera != null) {
                camera.pause();
            }

        }
        // Always 0; the caller learns nothing about the stop's outcome.
        return 0;
    }

    @Override
    public void setPreviewStateCallback(PreviewStateCallback callback) {

    }

    @Override
    public void setZoom(int level) {

    }

    @Override
    public boolean isSmoothZoomSupported() {
        return false;
    }

    @Override
    public int getZoom() {
        return 0;
    }


    @Override
    public int getCameraId() {
        return 0;
    }

    @Override
    public boolean isFlashSupported() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isPreviewing() {
        // Returns false whatever the preview state; only the stopped field tracks it here.
        return false;
    }

    @Override
    public int getPreviewFormat() {
        return 0;
    }

    @Override
    public boolean setPreviewTexture(SurfaceTexture surfaceTexture) {
        // Passes null options, which startPreview never reads, and reports true regardless of the
        // result.
        startPreview(surfaceTexture, null);
        return true;
    }

    @Override
    public int[] getZoomRatios() {
        return null;
    }

    @Override
    public int getMaxZoomLevel() {
        return 0;
    }


}
