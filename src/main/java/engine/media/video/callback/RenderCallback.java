package engine.media.video.callback;

/**
 * Render hook of the per-frame image processing: the render engine's callback carries the effect
 * parameters the frame is drawn with.
 */
public interface RenderCallback {
}
