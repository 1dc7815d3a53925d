package app.callback;

/**
 * Marks the recorder entry points (RecorderController) that prepare and release a camera recorder.
 */
public interface RecorderApi {
}
