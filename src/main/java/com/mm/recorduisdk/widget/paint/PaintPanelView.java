package com.mm.recorduisdk.widget.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.media.util.AppUtils;
import app.paint.model.PaintPanelController;

/**
 * The doodle panel: the canvas (paintView) under a toolbar, a tool panel and an undo button. While
 * a stroke is drawn the bars fade out; when it ends the controller fades them back and shows undo
 * only while there is something to take back. Each finished stroke or undo reports the new picture.
 */
public class PaintPanelView extends FrameLayout {

    public interface OnPaintChangeListener {
        void onPaintChange(Bitmap before, Bitmap after);
    }

    public interface OnPaintListener {
        void onDrawing(Bitmap vagueBitmap, Bitmap mosaicBitmap);

        void onDrawComplete(Bitmap doodleBitmap, Bitmap arrowBitmap);

        void onDrawUndo(Bitmap doodleBitmap, Bitmap arrowBitmap);
    }

    public interface Listener {
        void onPaintUndo(Bitmap before, Bitmap after);

        void onPaintCommit(Bitmap before, Bitmap after);

        void onPaintRedo(Bitmap before, Bitmap after);
    }

    public final DrawableView paintView;
    public final View toolbarView;
    public final View panelView;
    public final View undoView;
    public OnPaintChangeListener paintChangeListener;
    /** The image editor's side (ImagePaintListener): undo and commit of the doodle. */
    public Listener listener;
    /** The doodle as last committed; null before the first commit. */
    public Bitmap committed;
    private boolean drawableMode;

    public PaintPanelView(Context context) {
        this(context, null);
    }

    public PaintPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintView = new DrawableView(context);
        toolbarView = new View(context);
        panelView = new View(context);
        undoView = new View(context);
        addView(paintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(toolbarView);
        addView(panelView);
        addView(undoView);
        undoView.setVisibility(GONE);
        paintView.drawListener = new PaintPanelController(this);
        paintView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                setDrawableMode(true);
            }
            return false;
        });
        undoView.setOnClickListener(v -> {
            if (paintView.undo()) {
                if (paintChangeListener != null) {
                    paintChangeListener.onPaintChange(null, paintView.snapshot());
                }
                if (listener != null) {
                    listener.onPaintUndo(null, paintView.snapshot());
                }
                paintView.drawListener.refreshVisibility();
            }
        });
    }

    /** Drawing mode fades the bars out so the stroke is drawn over a clear canvas. */
    public void setDrawableMode(boolean drawing) {
        if (drawing && !drawableMode) {
            AppUtils.fadeOut(toolbarView);
            AppUtils.fadeOut(panelView);
            AppUtils.fadeOut(undoView);
        }
        drawableMode = drawing;
    }

    /** Hands the doodle as it is now to the listener, with the one committed before. */
    public void commit() {
        Bitmap before = committed;
        committed = paintView.snapshot();
        setDrawableMode(false);
        if (listener != null) {
            listener.onPaintCommit(before, committed);
        }
    }

    public boolean canUndo() {
        return !paintView.strokes.isEmpty();
    }

    public boolean hasContent() {
        return canUndo();
    }
}
