/*
 * Forwards a long press on a page to the adapter's current callback and returns true, so the press
 * counts as handled.
 */
package app.imagebrowser;

import android.view.View;

public final class ViewLongClickListener implements View.OnLongClickListener {
    public final ImagePagerAdapter adapter;

    public ViewLongClickListener(ImagePagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override  // android.view.View$OnLongClickListener
    public final boolean onLongClick(View view) {
        this.adapter.callback.onLongPress();
        return true;
    }
}
