package engine.media.video.callback;

/**
 * Cache of raw camera frames kept by the image processing; dropped on release.
 */
public interface FrameCache {
}
