/*
 * Builds a panel in code from three parts: a six-column RecyclerView of stickers, a 64dp spinner
 * view centred over it, and an invisible placeholder. Scroll, click and sticker events are handed
 * to helper listener classes that receive this panel. loadStickers shows the spinner and runs
 * LoadStickersTask on BackgroundTaskRunner. The task's result fills the stickers list the adapter
 * was built on. onSuccess or onException then hides the spinner and reveals either the new items
 * or the error view. notifyStickerChanged refreshes a single item from any thread.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;

import app.events.CosmosApplication;
import app.core.events.sticker.StickerRepository;
import sdk.media.service.ServiceLocator;
import sticker.media.adapter.StickerAdapter;
import sticker.download.MaterialInfo;
import app.editor.sticker.DynamicPanelClickListener;
import app.editor.sticker.DynamicPanelToggleListener;
import app.editor.sticker.DynamicStickerListener;
import app.editor.sticker.SpinnerDrawable;
import app.editor.sticker.StickerScrollListener;
import app.ui.panel.decor.OffsetItemDecoration;
import app.executor.BackgroundTaskRunner;
import core.thread.EventBus;
import app.media.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Shows stickers in a six-column grid, with a centred spinner while loading and an error text
 * created on the first failure. The list loads once, through BackgroundTaskRunner.
 */
public class DynamicStickerPanel extends FrameLayout {

    /**
     * The adapter receives this same list instance, so filling it and then sending range
     * notifications is how items appear.
     */
    public List<MaterialInfo> stickers = new ArrayList<>();
    public StickerAdapter adapter;

    public SpinnerDrawable loadingIndicator;
    public View loadingView;
    public TextView errorView;
    public View placeholderView;

    public DynamicStickerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // created but never attached to the panel
        ImageView backView = new ImageView(context);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.gravity = Gravity.LEFT;
        backView.setPadding(dpToPx(13), dpToPx(16), dpToPx(6), dpToPx(6));
        backView.setImageResource(R.drawable.ic_moment_close);

        RecyclerView recyclerView = new RecyclerView(context);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        recyclerView.addItemDecoration(new OffsetItemDecoration(dpToPx(10), dpToPx(20)));
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setHorizontalFadingEdgeEnabled(false);

        adapter = new StickerAdapter(stickers, recyclerView);
        adapter.listener = new DynamicStickerListener(this);
        recyclerView.setAdapter(adapter);

        LayoutParams recyclerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerParams.leftMargin = recyclerParams.rightMargin = dpToPx(12);
        addView(recyclerView, recyclerParams);

        loadingIndicator = new SpinnerDrawable(Color.WHITE, dpToPx(3));
        loadingView = new View(context);
        // The SpinnerDrawable is this view's background; setLoading starts and cancels its
        // animator.
        loadingView.setBackgroundDrawable(loadingIndicator);

        LayoutParams loadingParams = new LayoutParams(dpToPx(64), dpToPx(64));
        loadingParams.gravity = Gravity.CENTER;
        addView(loadingView, loadingParams);



        placeholderView = new View(context);
        placeholderView.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(placeholderView, INVISIBLE);
        LayoutParams placeholderParams = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(120));
        backParams.gravity = Gravity.TOP;
        addView(placeholderView, placeholderParams);

        recyclerView.addOnScrollListener(new StickerScrollListener(this));

        setOnClickListener(new DynamicPanelClickListener(this));
    }

    /**
     * Converts density-independent pixels with the current display metrics and rounds to the
     * nearest pixel; for example, 12dp at density 2.0 gives 24.
     */
    public final int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void loadStickers() {
        // Does nothing once the adapter reports any item. A failed load leaves the list empty, so
        // the next call loads again and hides any error text while the spinner runs.
        if (adapter.getItemCount() > 0) {
            return;
        }

        setLoading(true);

        if (errorView != null) {
            errorView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(errorView, GONE);
        }

        BackgroundTaskRunner.execute(2, hashCode(), new LoadStickersTask());
    }

    public void notifyStickerChanged(final int position) {
        // Adapter notifications belong on the main thread. A call from any other thread is
        // therefore wrapped in a Runnable and handed to EventBus.post instead of touching the
        // adapter.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adapter.notifyItemChanged(position);
        }
        else {
            EventBus.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Visibility and animation change together, so the animator never keeps running while the
     * spinner view is gone.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(loadingView, VISIBLE);
            loadingIndicator.animator.start();
            return;
        }
        loadingIndicator.animator.cancel();
        loadingView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(loadingView, GONE);
    }

    public void setOnStickerPanelListener(OnStickerPanelListener listener) {
        stickerPanelListener = listener;
    }

    public OnStickerPanelListener stickerPanelListener;

    public interface OnStickerPanelListener {
    }

    public class LoadStickersTask extends BackgroundTaskRunner.BackgroundTask {

        @Override
        public Object doInBackground(Object[] params) throws Exception {
            // A null module holder throws NullPointerException out of doInBackground before any
            // loading starts.
            Objects.requireNonNull((CosmosApplication.ModuleHolder) ServiceLocator.moduleHolder);
            ArrayList<MaterialInfo> sticker_tags = new ArrayList<>();
            // Any exception from loadStickerTags is printed and becomes an
            // IllegalArgumentException below, so the task fails instead of returning a list.
            try {
                StickerRepository.loadStickerTags(sticker_tags);
            } catch (Exception e) {
                e.printStackTrace();
                sticker_tags = null;
            }
            if (sticker_tags == null) {
                throw new IllegalArgumentException();
            }
            return sticker_tags;
        }

        @Override
        public void onSuccess(Object res) {
            List<MaterialInfo> result = (List<MaterialInfo>) res;

            if (errorView != null) {
                errorView.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(errorView, GONE);
            }
            setLoading(false);

            // Clearing first makes the list equal the result. Every entry is then announced as
            // inserted, for example 30 stickers as positions 0 to 29, which matches loadStickers
            // only running while the adapter is empty.
            stickers.clear();
            stickers.addAll(result);
            adapter.notifyItemRangeInserted(0, result.size());
        }

        @Override
        public void onException(Exception e) {
            Map<Object, List<BackgroundTaskRunner.BackgroundTask>> taskMap = BackgroundTaskRunner.backgroundTasks;
            // The error text is built and attached once, on the first failure; later failures only
            // make it visible again.
            if (errorView == null) {
                errorView = new TextView(getContext());
                errorView.setTextColor(Color.WHITE);
                errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                errorView.setText("加载失败，点击重试");
                errorView.setGravity(Gravity.CENTER);
                LayoutParams errorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                errorParams.topMargin = errorParams.bottomMargin = dpToPx(64);
                addView(errorView, errorParams);
                // Taps on the error text are handled by DynamicPanelToggleListener, which receives
                // this panel.
                errorView.setOnClickListener(new DynamicPanelToggleListener(DynamicStickerPanel.this));
            }
            errorView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(errorView, VISIBLE);
            setLoading(false);
        }
    }
}
