package app.movie;

import render.thread.ImageMessageListener;

/**
 * Lets the image render thread reach the ImageMovieManager whose commands it runs.
 */
public class ListenerBridge implements ImageMessageListener {
    public final ImageMovieManager instance;

    public ListenerBridge(ImageMovieManager instance) {
        this.instance = instance;
    }

    public ImageMovieManager getInstance() {
        return instance;
    }
}
