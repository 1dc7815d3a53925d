/*
 * Tab-layout sliding indicator whose draw method ignores the canvas, bounds and position, so
 * nothing is painted through it; the single shared instance holds no state.
 */
package app.mln.ui.helper;

import android.graphics.Canvas;

import com.google.android.material.tabsyo.MomoTabLayout;

/**
 * TabIndicator that does not draw anything.
 */
public final class NoOpIndicator implements MomoTabLayout.ISlidingIndicator {
    public static final NoOpIndicator INSTANCE = new NoOpIndicator();

    @Override
    public final void onDraw(final Canvas canvas,
                             final int left,
                             final int top,
                             final int right,
                             final int bottom,
                             final float position) {
    }
}
