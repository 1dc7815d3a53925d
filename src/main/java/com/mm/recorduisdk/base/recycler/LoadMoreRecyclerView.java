package com.mm.recorduisdk.base.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import recycler.loadmore.LoadMoreScrollListener;

/**
 * A RecyclerView that asks its LoadMoreListener for the next page when the list is scrolled to
 * within visibleThreshold items of its end (LoadMoreScrollListener), while load-more is enabled,
 * nothing is loading and the adapter or model at the end has more.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void loadMore();
    }

    /** What shows the load state at the end of the list. */
    public interface LoadStateHolder {
        boolean getNoMore();

        void setLoadState(int state);
    }

    /** The load-more row of a model list. */
    public interface LoadMoreModel extends LoadStateHolder {
        void setLoadMoreState(int state);
    }

    /** The footer below the list. */
    public interface LoadMoreFooter {
        void setFooterState(int state);
    }

    private LoadMoreListener onLoadMoreListener;
    private LoadStateHolder loadMoreAdapter;
    private LoadMoreModel loadMoreModel;
    private LoadMoreFooter loadMoreFooter;
    private int visibleThreshold = 1;
    private boolean loading;
    private boolean reversed;
    private boolean loadMoreEnabled = true;
    private boolean drawLineEnabled;
    private final Paint linePaint = new Paint();
    /** A page is in once the adapter changes, so the next one may be asked for. */
    private final AdapterDataObserver loadedObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            loading = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loading = false;
        }
    };

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0x1A000000);
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(loadedObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(loadedObserver);
        }
        loading = false;
        super.setAdapter(adapter);
    }

    /**
     * 0 linear, 1 grid, 2 staggered grid, 3 flexbox; -1 for any other or no layout manager.
     */
    public int getLayoutType() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return 1;
        }
        if (manager instanceof LinearLayoutManager) {
            return 0;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return 2;
        }
        if (manager != null && manager.getClass().getSimpleName().equals("FlexboxLayoutManager")) {
            return 3;
        }
        return -1;
    }

    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** True when the list grows upward, so the end is reached scrolling up. */
    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /** The listener is called only while load-more is enabled. */
    public LoadMoreListener getOnLoadMoreListener() {
        return loadMoreEnabled ? onLoadMoreListener : null;
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public LoadStateHolder getLoadMoreAdapter() {
        return loadMoreAdapter;
    }

    public void setLoadMoreAdapter(LoadStateHolder loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
    }

    public LoadMoreModel getLoadMoreModel() {
        return loadMoreModel;
    }

    public void setLoadMoreModel(LoadMoreModel loadMoreModel) {
        this.loadMoreModel = loadMoreModel;
    }

    public LoadMoreFooter getLoadMoreFooter() {
        return loadMoreFooter;
    }

    public void setLoadMoreFooter(LoadMoreFooter loadMoreFooter) {
        this.loadMoreFooter = loadMoreFooter;
    }

    /** Draws a hairline under each item. */
    public void setDrawLineEnabled(boolean enabled) {
        drawLineEnabled = enabled;
        setWillNotDraw(!enabled);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawLineEnabled) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float y = child.getBottom() + child.getTranslationY();
            canvas.drawLine(child.getLeft(), y, child.getRight(), y, linePaint);
        }
    }
}
