package render.thread;

/** The listener a render thread hands exif and preview-size commands (16) to; the player's is app.movie.ExifListenerImpl. */
public interface ExifMessageListener {
}
