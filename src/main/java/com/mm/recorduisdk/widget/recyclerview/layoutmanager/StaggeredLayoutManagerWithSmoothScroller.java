/*
 * Staggered grid layout manager that reports visible item ranges across all spans and
 * smooth-scrolls to positions. Snap alignment comes from two public fields, which the inner
 * scroller reads when it positions the target. Each smoothScrollToPosition call builds a new
 * PositionSmoothScroller, gives it the target position and starts it.
 */
package com.mm.recorduisdk.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.media.util.AppUtils;

import app.video.geometry.PointArrayProvider;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class StaggeredLayoutManagerWithSmoothScroller extends StaggeredGridLayoutManager implements PointArrayProvider {
    /**
     * -1 is LinearSmoothScroller.SNAP_TO_START, so by default the target's start edge is aligned
     * with the list's start edge.
     */
    public int verticalSnapPreference = -1;
    public int horizontalSnapPreference = -1;

    @Override
    public int[] getVisibleItemRange() {
        // Passing null makes the manager allocate one position per span. For example, first
        // positions {4,3} and last positions {9,10} give the range {3,10}; -1 is passed as the
        // fallback value.
        return new int[]{AppUtils.minOrDefault(findFirstVisibleItemPositions(null), -1), AppUtils.maxOrDefault(findLastVisibleItemPositions(null), -1)};
    }

    @Override
    public int[] getCompletelyVisibleItemRange() {
        return new int[]{AppUtils.minOrDefault(findFirstCompletelyVisibleItemPositions(null), -1), AppUtils.maxOrDefault(findLastCompletelyVisibleItemPositions(null), -1)};
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Inner (non-static) class, so it reads the outer snap fields at the moment each value is
     * needed.
     */
    public class PositionSmoothScroller extends LinearSmoothScroller {

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Reuses the staggered manager's own direction vector, which lets the scroller head
            // toward a target that is not yet laid out.
            return StaggeredLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int getVerticalSnapPreference() {
            return StaggeredLayoutManagerWithSmoothScroller.this.verticalSnapPreference;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return StaggeredLayoutManagerWithSmoothScroller.this.horizontalSnapPreference;
        }
    }

    public StaggeredLayoutManagerWithSmoothScroller(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public StaggeredLayoutManagerWithSmoothScroller(int spanCount, int orientation) {
        super(spanCount, orientation);
    }


}
