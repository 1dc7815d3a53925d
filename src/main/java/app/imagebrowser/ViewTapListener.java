package app.imagebrowser;

import app.photo.touch.OnViewTapListener;

/**
 * Holds its adapter but adds no tap handling of its own.
 */
public final class ViewTapListener implements OnViewTapListener {
    public final ImagePagerAdapter adapter;

    public ViewTapListener(ImagePagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
