package app.media.engine.pipeline;

import app.media.engine.CameraControl;

/**
 * The camera feeding the pipeline, with the control that focuses it.
 */
public class CameraSource {
    public CameraControl control;

    public CameraSource(CameraControl control) {
        this.control = control;
    }
}
