package app.media.player.image.listener;

/**
 * Listener a render thread can be given for the images it produces.
 */
public interface ImageListener {
}
