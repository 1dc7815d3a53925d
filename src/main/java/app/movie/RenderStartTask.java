/*
 * Rebuilds the camera API around the render supplied by sourceCallback, reopens camera 0 and
 * starts a preview with no surface, then sizes the render handler from the reported preview size.
 */
package app.movie;

import app.camera.core.CameraApi;
import app.gl.Size;
import app.media.movie.camera.CameraController;
import com.momo.xeengine.lightningrender.ILightningRender;
import render.bridge.core.LightningHost;

public class RenderStartTask implements Runnable {

    public final MediaEngine player;

    public RenderStartTask(MediaEngine player) {
        this.player = player;
    }

    @Override
    public void run() {
        CameraController cameraController = player.cameraController;
        if (cameraController != null) {
            // sourceCallback must implement LightningHost.Provider, or this cast throws
            // ClassCastException.
            ILightningRender lightningRender =
                    ((LightningHost.Provider) player.sourceCallback).getRender();
            // The old camera API is closed and replaced under the controller's lock, so code that
            // locks the same controller does not see the swap midway.
            synchronized (cameraController) {
                if (cameraController.cameraApi != null) {
                    cameraController.close();
                }
                cameraController.cameraApi = new app.camera.core.CameraController(lightningRender);
            }

            player.cameraController.openCamera(0, player.cameraConfig);
            player.renderHandler.state.rendering = true;
            player.renderHandler.postEvent(21);

            boolean started = player.cameraController.startPreview(null);
            final CameraApi previewCamera = player.cameraController.getCameraApi();
            // Render size is set only if the preview started and the camera API reports a size; a
            // 1280x720 preview gives a render size of 720x1280.
            if (started && previewCamera != null) {
                Size size = previewCamera.getPreviewSize();
                if (size != null) {
                    // The preview size is reported with width and height swapped
                    player.renderHandler.setRenderSize(new Size(size.height, size.width));
                }
            }
        }
    }
}
