package app.movie;

import app.camera.kit.core.CameraSession;

/**
 * Camera session callback that keeps a reference to the enclosing MediaEngine.
 */
public class EngineRef implements CameraSession.Callback {

    /**
     * Stays null until the owner assigns it; this class never sets it.
     */
    public MediaEngine engine;
}
