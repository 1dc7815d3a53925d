/*
 * Opens the camera and starts its preview for the engine, first configuring the render handler
 * from the engine's frame info; it does nothing unless both cameraController and frameInfo are
 * set.
 */
package app.movie;

import app.camera.core.CameraApi;
import app.gl.Size;

public class PreviewSetupTask implements Runnable {

    public final MediaEngine player;

    public PreviewSetupTask(MediaEngine player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.cameraController != null && player.frameInfo != null) {
            player.cameraController.setFrameInfo(player.frameInfo);
            player.cameraController.openCamera(player.cameraId, player.cameraConfig);

            player.renderHandler.setRenderSize(new Size(
                    player.frameInfo.getWidth(), player.frameInfo.getHeight()));
            player.renderHandler.setRotation(player.computeRotation());

            CameraApi readCamera = player.cameraController.getCameraApi();
            if (readCamera != null) {
                // Parameter 7 carries the preview format and 6 carries the AE lock as 1 or 0; both
                // are skipped when no camera API is available.
                player.renderHandler.setParam(7, readCamera.getPreviewFormat());
                player.renderHandler.setParam(6, readCamera.isAeLocked() ? 1 : 0);
            }

            // Rendering is on only when the preview is not mirrored; the preview starts last and
            // draws to the engine's surface.
            player.renderHandler.state.rendering = !player.frameInfo.mirrorPreview;
            player.cameraController.startPreview(player.surface);
        }
    }
}
