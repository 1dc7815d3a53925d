// Stand-in for com.talvetra.mls.fun.ui.LuaScrollViewContainer of the maker's MLN Lua engine: the view of the
// script's scroll views, a frame around a ScrollView.
package com.talvetra.mls.fun.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class LuaScrollViewContainer extends FrameLayout {
    private final ScrollView scrollView;

    public LuaScrollViewContainer(Context context) {
        super(context);
        scrollView = new ScrollView(context);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScrollView getScrollView() {
        return scrollView;
    }
}
