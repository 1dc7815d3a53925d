package app.media.engine;

import app.media.engine.device.CameraWrapper;
import app.media.engine.focus.FocusState;

/**
 * The camera control: its focus state and the wrapped camera device.
 */
public class CameraControlImpl implements CameraControl {
    public FocusState focusState = new FocusState();
    public CameraWrapper cameraWrapper;

    public CameraControlImpl(CameraWrapper cameraWrapper) {
        this.cameraWrapper = cameraWrapper;
    }
}
