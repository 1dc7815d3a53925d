// Stand-in for the camera engine's controller as the pitch/preview code names it (app.audio.pitch.CameraController):
// only the state listener it reports item updates to.
package app.audio.pitch;

import app.camera.core.CameraApi;

public class CameraController {
    public CameraApi.StateListener listener;
}
