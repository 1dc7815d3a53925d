package com.galravan.photonim.imbase.utils.recycleadapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets a screen's RecyclerView up from its ICreateRv: layout manager, decoration when given, then
 * the adapter.
 */
public class CreateRvHelper {

    private CreateRvHelper(ICreateRv createRv) {
        RecyclerView recyclerView = createRv.getRecycleView();
        recyclerView.setLayoutManager(createRv.getLayoutManager());
        RecyclerView.ItemDecoration decoration = createRv.getItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(createRv.getAdapter());
    }

    public static class Builder {
        private final ICreateRv createRv;

        public Builder(ICreateRv createRv) {
            this.createRv = createRv;
        }

        public CreateRvHelper build() {
            return new CreateRvHelper(createRv);
        }
    }
}
