package engine.media.video.callback;

/**
 * Listener for the feature data of processed frames; the recorder clears it on prepare.
 */
public interface DataListener {
}
