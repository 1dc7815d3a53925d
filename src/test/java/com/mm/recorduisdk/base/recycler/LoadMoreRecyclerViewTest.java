package com.mm.recorduisdk.base.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadMoreRecyclerViewTest {
    private int count = 30;
    private int loads;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    };

    private LoadMoreRecyclerView list() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.setVisibleThreshold(2);
        list.setOnLoadMoreListener(() -> loads++);
        list.setLoadMoreModel(new LoadMoreRecyclerView.LoadMoreModel() {
            public boolean getNoMore() { return false; }
            public void setLoadState(int state) { }
            public void setLoadMoreState(int state) { }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(100, 500));
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 500);
        return list;
    }

    @Test
    public void scrollingNearTheEndAsksForOnePageUntilTheAdapterChanges() {
        LoadMoreRecyclerView list = list();
        list.scrollBy(0, 1000);
        assertEquals(0, loads);
        list.scrollBy(0, 1400);
        assertEquals(1, loads);
        list.scrollBy(0, 50);
        assertEquals(1, loads);

        count = 31;
        adapter.notifyItemRangeInserted(30, 1);
        list.scrollBy(0, 50);
        assertEquals(2, loads);
    }

    @Test
    public void aStaggeredGridScrolledPastTheThresholdAsksForOnePage() {
        LoadMoreRecyclerView list = list();
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 500);
        list.scrollBy(0, 2400);
        assertEquals(1, loads);
    }

    @Test
    public void aDisabledListAsksForNothing() {
        LoadMoreRecyclerView list = list();
        list.setLoadMoreEnabled(false);
        list.scrollBy(0, 2400);
        assertEquals(0, loads);
    }
}
