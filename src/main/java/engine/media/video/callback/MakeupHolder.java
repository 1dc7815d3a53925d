package engine.media.video.callback;

/**
 * Holder of the makeup state the face processing reads to decide whether makeup is active.
 */
public interface MakeupHolder {
}
