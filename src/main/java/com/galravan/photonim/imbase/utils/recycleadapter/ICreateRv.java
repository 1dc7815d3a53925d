package com.galravan.photonim.imbase.utils.recycleadapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a list screen supplies to CreateRvHelper: its RecyclerView, adapter, layout manager and
 * optional decoration.
 */
public interface ICreateRv {
    RecyclerView getRecycleView();

    RvBaseAdapter getAdapter();

    RecyclerView.LayoutManager getLayoutManager();

    RecyclerView.ItemDecoration getItemDecoration();
}
