package render.thread;

/**
 * The owner an image render thread hands its image commands to.
 */
public interface ImageMessageListener {
}
