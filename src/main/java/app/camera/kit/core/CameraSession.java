package app.camera.kit.core;

/** A camera session of the camera kit; its callback is how the owner of the session hears of it (app.movie.EngineRef). */
public class CameraSession {

    public interface Callback {
    }
}
