/*
 * Changes the camera preview size on request: it reconfigures the camera through the owning
 * MediaEngine, pushes the new size, rotation and camera parameters to the render handler and image
 * manager, and restarts the preview. Either failure, a missing camera controller or a preview that
 * won't start, goes to reportError with -303 and leaves readyNotifier unchanged. Elapsed times for
 * the camera reset and for the restart are logged separately.
 */
package app.movie;

import android.graphics.ImageFormat;
import android.os.Message;

import app.camera.core.CameraApi;
import app.gl.Size;
import app.callback.Notifier;
import app.callback.SizeCallback;
import app.audio.pitch.ImageProcessManager;
import com.galravan.mdlog.MDLog;

/**
 * Applies a new camera preview size on the player's thread.
 * <p>Flow:
 * <ol>
 *   <li>Unpack targetSize and the notifier from message.obj[]</li>
 *   <li>Reconfigure camera with new preview size</li>
 *   <li>Update the renderHandler and restart preview with surface</li>
 *   <li>Keep the notifier as readyNotifier</li>
 * </ol>
 */
public class SizeChangeTask implements Runnable {

    /**
     * Its owner field supplies the MediaEngine that all the work is done on.
     */
    public final ExifListenerImpl engine;
    public final Message message;

    public SizeChangeTask(ExifListenerImpl engine, Message message) {
        this.engine = engine;
        this.message = message;
    }

    @Override
    public void run() {
        // message.obj must be an Object[] with an Size at index 0 and a Notifier at index 1;
        // other types throw ClassCastException. A null array or null size is ignored.
        Object[] messageArray = (Object[]) message.obj;
        if (messageArray != null) {
            if (messageArray[0] != null) {
                MediaEngine engine = this.engine.owner;
                Size targetSize = (Size) messageArray[0];
                Notifier notifier = (Notifier) messageArray[1];
                // Without a camera controller, nothing is changed apart from the error report.
                if (engine.cameraController == null) {
                    engine.reportError(null, -303, 0);
                } else {
                    int width = targetSize.width;
                    int height = targetSize.height;
                    MDLog.d("media", "targetWidth = " + width + " targetHeight = " + height);
                    // The first timing covers only the reconfigure; the second runs from after it
                    // to the preview restart.
                    long time = System.currentTimeMillis();
                    // The new size is written to frameInfo and the camera config before
                    // reconfigure, so the camera is reset with it.
                    engine.frameInfo.width = width;
                    engine.frameInfo.height = height;
                    engine.cameraConfig.previewSize = targetSize;
                    engine.cameraController.reconfigure(engine.cameraId, engine.cameraConfig);
                    long cost = System.currentTimeMillis() - time;
                    MDLog.d("media", "Reset camera cost time " + cost + " ms");
                    time = System.currentTimeMillis();
                    // Targets are read back from frameInfo after reconfigure rather than taken
                    // from targetSize.
                    engine.targetWidth = engine.frameInfo.width;
                    engine.targetHeight = engine.frameInfo.height;
                    engine.updateSize();
                    engine.renderHandler.setDisplayMode(engine.displayMode, new Size(engine.frameInfo.displayWidth, engine.frameInfo.displayHeight));
                    engine.renderHandler.setRenderSize(new Size(engine.frameInfo.getWidth(), engine.frameInfo.getHeight()));
                    engine.renderHandler.setRotation(engine.computeRotation());
                    CameraApi readCamera = engine.cameraController.getCameraApi();
                    if (readCamera != null) {
                        // Same parameter slots as the preview setup: 7 for the preview format, 6
                        // for the AE lock as 1 or 0.
                        engine.renderHandler.setParam(7,
                                readCamera.getPreviewFormat());
                        engine.renderHandler.setParam(6, readCamera.isAeLocked() ? 1 : 0);
                    }
                    SizeCallback sizeCallback = engine.sizeCallback;
                    if (sizeCallback != null) {
                        // Listeners get previewWidth and previewHeight, not the requested size.
                        sizeCallback.onSize(engine.previewWidth, engine.previewHeight);
                    }

                    engine.pendingSize = engine.frameInfo.computeSize();
                    if (engine.imageManager != null) {
                        if (engine.cameraController.getCameraApi() != null) {
                            ImageProcessManager imageProcessManager = engine.imageManager;
                            int w = engine.frameInfo.width;
                            int h = engine.frameInfo.height;
                            int rotation = engine.frameInfo.rotation;
                            int realRotation;
                            // For a nonzero rotation the angle passed is 270 minus it, so 90
                            // becomes 180 and 270 becomes 0.
                            if (rotation == 0) {
                                realRotation = engine.cameraController.getCameraApi().getPreviewFormat();
                            } else {
                                realRotation = 270 - rotation;
                            }
                            int format = engine.cameraController.getCameraApi().getPreviewFormat();
                            boolean lock = engine.cameraController.getCameraApi().isAeLocked();
                            // The image manager is told frames arrive as NV21; it is skipped when
                            // it or the camera API is missing.
                            imageProcessManager.setFrameParams(w, h, realRotation, format, lock, ImageFormat.NV21);
                        }
                    }
                    boolean started = engine.cameraController.startPreview(engine.surface);
                    if (!started) {
                        engine.reportError(null, -303, 0);
                    } else {
                        long cost2 = System.currentTimeMillis() - time;
                        MDLog.d("media", "StartPreview  camera cost " + cost2 + " ms");
                        if (engine.renderHandler != null) {
                            engine.pendingFrames.clear();
                        }
                        // The notifier is stored only after the preview restarts, with queued
                        // pendingFrames dropped first when a render handler exists.
                        engine.readyNotifier = notifier;
                    }
                }
            }
        }
    }
}
