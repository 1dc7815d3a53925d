package app.photo.touch;

import android.view.View;

/**
 * A tap on the photo view, at view coordinates x, y. Listeners that only hold their host leave it
 * as a no-op.
 */
public interface OnViewTapListener {
    default void onViewTap(View view, float x, float y) {
    }
}
