package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * The record screen's page switcher, which also tells a listener about scrolls past its pages.
 */
public class ScrollMoreViewPager extends ViewPager {
    /** Hears about scrolls past the pager's pages. */
    public interface OnScrollMoreListener {
    }

    /** The distance a touch travels before it counts as a drag, in pixels. */
    public final int touchSlop;
    public OnScrollMoreListener onScrollMoreListener;

    public ScrollMoreViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
