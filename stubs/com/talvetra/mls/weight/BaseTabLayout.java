// Stand-in for com.talvetra.mls.weight.BaseTabLayout of the maker's MLN Lua engine: the scrolling tab bar of the
// script's TabSegment view, with its sliding indicator strip.
package com.talvetra.mls.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class BaseTabLayout extends HorizontalScrollView {
    public final SlidingTabStrip strip;

    public BaseTabLayout(Context context) {
        super(context);
        strip = new SlidingTabStrip(context);
        addView(strip);
    }

    /** The row of tabs, which draws the indicator under the selected one. */
    public static class SlidingTabStrip extends LinearLayout {
        /** Index of the tab selected before the last change. */
        public int previousIndex;
        /** Index of the selected tab. */
        public int selectedIndex;
        /** Offset of a running selection change (0..1). */
        public float selectionOffset;
        /** Left and right edges of the indicator. */
        public int indicatorLeft;
        public int indicatorRight;
        public final Paint indicatorPaint = new Paint();
        public int indicatorHeight = 4;

        public SlidingTabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        /** Sets how far tab index is selected (0..1), shown as its alpha; no tab at that index: no change. */
        public void setTabAlpha(int index, float fraction) {
            if (index < 0 || index >= getChildCount()) {
                return;
            }
            View tab = getChildAt(index);
            tab.setAlpha(0.5f + 0.5f * fraction);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (indicatorRight > indicatorLeft) {
                canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(), indicatorPaint);
            }
        }
    }
}
