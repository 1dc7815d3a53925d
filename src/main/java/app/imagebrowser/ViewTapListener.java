package app.imagebrowser;

import android.view.View;

import app.photo.touch.OnViewTapListener;

/**
 * A tap on a page goes to the host's onBack, which toggles the bars or closes the browser.
 */
public final class ViewTapListener implements OnViewTapListener {
    public final ImagePagerAdapter adapter;

    public ViewTapListener(ImagePagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The adapter attaches this only when its callback is non-null.
        this.adapter.callback.onBack();
    }
}
