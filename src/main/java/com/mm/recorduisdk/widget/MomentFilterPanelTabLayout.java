package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tab row of the skin and face panel; remembers the selected tab position.
 */
public class MomentFilterPanelTabLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(int position, int fromUser);
    }

    public interface TabCallback {
    }

    public TabCallback listener;
    public OnTabSelectedListener tabSelectedListener;
    public final AtomicInteger currentSelected = new AtomicInteger();

    public MomentFilterPanelTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtomicInteger getCurrentSelected() {
        return currentSelected;
    }

    /** Selects tab position and tells the listener; fromUser is 1 for a user's tap. */
    public void selectTab(int position, int fromUser) {
        currentSelected.set(position);
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position, fromUser);
        }
    }
}
