/*
 * Camera controller listener that stores the MediaEngine it was built with and overrides no
 * listener methods.
 */
package app.movie;

import app.media.movie.camera.CameraController;

public class SurfaceCallbackHolder implements CameraController.Listener {
    public final MediaEngine player;

    public SurfaceCallbackHolder(MediaEngine player) {
        this.player = player;
    }
}
