package com.mm.recorduisdk.widget.recyclerview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class GridLayoutManagerWithSmoothScroller extends GridLayoutManager {

    public final Context context;

    public GridLayoutManagerWithSmoothScroller(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    /**
     * Scrolls smoothly until the item at the position is at the start; a position outside the
     * items is ignored.
     */
    public void smoothScrollTo(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
