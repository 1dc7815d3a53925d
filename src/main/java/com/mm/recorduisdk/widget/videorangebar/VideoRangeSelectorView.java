/*
 * Draws a horizontal video timeline bar. Each range item is placed by its start time, in
 * proportion to totalDuration, across the width left after side padding, and the gaps between
 * items are filled with a translucent grey paint. getStartPixel and getPixelWidth turn times into
 * pixels. updateBounds sizes an item from its duration, and dispatchDraw positions it. Drag
 * listeners hear about drags through notifyStart and notifyEnd.
 */
package com.mm.recorduisdk.widget.videorangebar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import app.errorlog.ErrorReporter;
import e.t.g.l.rangebar.DragCallback;
import e.t.g.l.rangebar.RangeHandle;

import java.util.List;
import java.util.Objects;

public class VideoRangeSelectorView extends LinearLayout {

    /**
     * Inset on each side, so the usable span is the width minus twice this value.
     */
    public int sidePadding;
    public List<RangeHandle> rangeItems = null;
    public List<DragCallback> listeners;
    /**
     * While this is zero or negative, every item maps to the left inset with zero width.
     */
    public long totalDuration = 0;
    public Paint barPaint;
    /**
     * Half of this is inset from the top and bottom of each gap rectangle.
     */
    public int strokeWidth = 0;
    public boolean enabled = true;

    public int selectedIndex = 0;
    public RangeHandle focusedItem;
    public float lastTouchX;
    public ValueAnimator animator;
    public int minSelectionSize = 30;

    public VideoRangeSelectorView(Context context) {
        super(context);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(0xC0B7B7B7);
        barPaint.setStyle(Paint.Style.FILL);
    }


    public final int getStartPixel(final RangeHandle item) {
        if (item != null && totalDuration > 0) {
            // For example, with width 1000, padding 20, start 5000 and total 20000: 20 + 0.25 ×
            // 960 = 260. The int cast truncates.
            return sidePadding + (int) (((float) item.startTime / totalDuration) * (getWidth() - sidePadding * 2));
        } else {
            return sidePadding;
        }
    }


    public final int getPixelWidth(final RangeHandle item) {
        if (item != null && totalDuration > 0) {
            return (int) (((float) item.getDuration() / totalDuration) * (getWidth() - sidePadding * 2));
        } else {
            return 0;
        }
    }

    public final void notifyStart(RangeHandle rangeItem) {

        // A null or empty list is skipped, and null entries inside it are ignored.
        if (null != listeners && !listeners.isEmpty()) {
            for (DragCallback listener : listeners) {
                if (listener != null) {
                    listener.onDragStart(rangeItem);
                }
            }
        }
    }

    public final void notifyEnd(RangeHandle rangeItem) {

        if (null != listeners && !listeners.isEmpty()) {
            for (DragCallback listener : listeners) {
                if (listener != null) {
                    listener.onDragEnd(rangeItem);
                }
            }
        }
    }

    // Draws each range item and fills the gaps between them with the bar paint.
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        final int SIDE_PADDING = sidePadding;

        int currentPosition = SIDE_PADDING;
        if (rangeItems != null && !rangeItems.isEmpty()) {
            for (RangeHandle item : rangeItems) {
                // save and restore keep the translate for one item from shifting the next item.
                canvas.save();
                final int itemStart = getStartPixel(item);
                // The item's right edge is its start plus the bounds width that updateBounds set.
                final int itemWidth = itemStart + item.getBounds().width();

                // Fills the gap between the previous item's end and this item's start.
                canvas.drawRect(currentPosition,
                        strokeWidth / 2,
                        itemStart,
                        getHeight() - strokeWidth / 2,
                        barPaint);

                canvas.translate(itemStart, 0);
                item.draw(canvas);

                currentPosition = itemWidth;
                canvas.restore();
            }

            // Fills a trailing gap only if the last item ends before the right inset.
            if (currentPosition < (getWidth() - SIDE_PADDING))
                canvas.drawRect(currentPosition,
                        strokeWidth / 2,
                        getWidth() - SIDE_PADDING,
                        getHeight() - strokeWidth / 2,
                        barPaint);
        } else {
            // With no items, the whole usable span is filled.
            canvas.drawRect(currentPosition,
                    strokeWidth / 2,
                    getWidth() - SIDE_PADDING,
                    getHeight() - strokeWidth / 2,
                    barPaint);
        }
    }

    public int getUsableWidth() {
        return getWidth() - sidePadding * 2;
    }


    public final void ensureInitialized(String methodName) {
        // Throws NullPointerException if no ErrorReporter instance exists.
        Objects.requireNonNull(ErrorReporter.getInstance());
    }

    public final void updateBounds(RangeHandle rangeItem) {
        // The bounds start at the origin because dispatchDraw translates the canvas to the item's
        // start.
        rangeItem.setBounds(0, 0, getPixelWidth(rangeItem), getHeight());
    }
}
