package app.media.player.core.listener;

/** A listener of a player's render thread (render.thread.RenderThreadHolder holds the thread). */
public interface RenderListener {
}
