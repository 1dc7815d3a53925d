// Stand-in for the maker's tab layout (a fork of Material's TabLayout, not part of Material nor on Maven
// Central): a scrolling tab row and the indicator it draws under the selected tab.
package com.google.android.material.tabsyo;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.HorizontalScrollView;

public class MomoTabLayout extends HorizontalScrollView {
    public MomoTabLayout(Context context) {
        super(context);
    }

    /** Draws the selection marker between left and right at the given scroll position. */
    public interface ISlidingIndicator {
        void onDraw(Canvas canvas, int left, int top, int right, int bottom, float position);
    }
}
