package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import app.core.events.sticker.StickerRepository;
import app.core.sticker.model.MomentSticker;
import app.editor.sticker.MomentPanelClickListener;
import app.editor.sticker.MomentPanelToggleListener;
import app.editor.sticker.StickerPanelCallback;
import app.errorlog.ErrorReporter;
import core.thread.EventBus;
import core.thread.TaskDispatcher;
import sticker.media.adapter.MomentStickerAdapter;

/**
 * The image editor's sticker panel: a four-column grid of the bundled stickers (asset tiezhi.txt,
 * loaded once off the main thread); a tap on a sticker pastes it where it was tapped
 * (StickerPasteRunnable), a tap beside the grid closes the panel, and a failed load shows a text
 * that loads again when tapped.
 */
public class MomentStickerPanel extends FrameLayout {

    /** The editor's side of the panel (ImageStickerPanelListener). */
    public interface Listener {
    }

    public final List<MomentSticker> stickers = new ArrayList<>();
    public final RecyclerView recyclerView;
    public final MomentStickerAdapter adapter;
    public TextView errorView;
    public Listener listener;
    public boolean loading;

    public MomentStickerPanel(Context context) {
        this(context, null);
    }

    public MomentStickerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new MomentStickerAdapter(stickers, recyclerView);
        adapter.listener = new StickerPanelCallback(this, context);
        recyclerView.setAdapter(adapter);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(recyclerView, params);
        setOnClickListener(new MomentPanelClickListener(this));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads the stickers unless they are there or on their way. */
    public void toggle() {
        if (loading || adapter.getItemCount() > 0) {
            return;
        }
        loading = true;
        if (errorView != null) {
            errorView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(errorView, GONE);
        }
        TaskDispatcher.execute(2, () -> {
            ArrayList<MomentSticker> list = new ArrayList<>();
            try {
                StickerRepository.loadStickerList(list);
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
                list = null;
            }
            final ArrayList<MomentSticker> result = list;
            EventBus.post(() -> onLoaded(result));
        });
    }

    public void onLoaded(List<MomentSticker> result) {
        loading = false;
        if (result == null) {
            if (errorView == null) {
                errorView = new TextView(getContext());
                errorView.setText("加载失败，点击重试");
                errorView.setTextColor(Color.WHITE);
                errorView.setGravity(Gravity.CENTER);
                errorView.setOnClickListener(new MomentPanelToggleListener(this));
                addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            errorView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(errorView, VISIBLE);
            return;
        }
        stickers.clear();
        stickers.addAll(result);
        adapter.notifyItemRangeInserted(0, result.size());
    }
}
