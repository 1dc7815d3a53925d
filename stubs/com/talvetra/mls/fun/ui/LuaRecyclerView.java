// Stand-in for com.talvetra.mls.fun.ui.LuaRecyclerView of the maker's MLN Lua engine: the view of the script's
// list views, a frame around a RecyclerView.
package com.talvetra.mls.fun.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.mls.view.IRefreshRecyclerView;

public class LuaRecyclerView extends FrameLayout implements IRefreshRecyclerView {
    private final RecyclerView recyclerView;

    public LuaRecyclerView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
