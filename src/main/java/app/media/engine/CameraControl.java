package app.media.engine;

/**
 * Control of the camera a pipeline source reads from.
 */
public interface CameraControl {
}
