package app.photo.touch.host;

import android.content.Context;
import android.widget.OverScroller;

/**
 * Holds the OverScroller that runs a photo fling.
 */
public class ScrollerHost {
    public final OverScroller overScroller;

    public ScrollerHost(Context context) {
        this.overScroller = new OverScroller(context);
    }
}
