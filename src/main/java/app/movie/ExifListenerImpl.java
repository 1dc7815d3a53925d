package app.movie;

import render.thread.ExifMessageListener;

/** The player's exif and preview-size listener on its render thread: the engine the commands act on. */
public class ExifListenerImpl implements ExifMessageListener {
    public final MediaEngine owner;

    public ExifListenerImpl(MediaEngine owner) {
        this.owner = owner;
    }
}
