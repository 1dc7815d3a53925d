package com.mm.recorduisdk.widget.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ralnevan.RalneVanAnimator;
import app.ralnevan.RalneVanListener;
import app.ralnevan.RalneVanThumb;
import app.ralnevan.SeekBarStyle;

/**
 * The recorder panels' tick seek bar: a track from min to max with tickCount evenly spaced ticks.
 * Dragging moves the thumb and reports each change; on release the thumb slides to the nearest
 * tick (RalneVanAnimator) when there are ticks.
 */
public class RalneVan extends View {
    public final SeekBarStyle style;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int min = 0;
    public int max = 100;
    public int tickCount;
    public float progress;
    public float[] tickXPositions = new float[0];
    public float thumbX;
    public float previousThumbX;
    public RalneVanListener listener;
    public final RalneVanThumb thumb = new RalneVanThumb(this);

    public RalneVan(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new SeekBarStyle(context);
    }

    public float trackLeft() {
        return getPaddingLeft() + style.thumbSize / 2f;
    }

    public float trackRight() {
        return getWidth() - getPaddingRight() - style.thumbSize / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float left = trackLeft(), width = trackRight() - left;
        tickXPositions = new float[tickCount];
        for (int i = 0; i < tickCount; i++) {
            tickXPositions[i] = tickCount == 1 ? left : left + width * i / (tickCount - 1);
        }
        thumbX = left + width * (progress - min) / (max - min);
    }

    /** Puts the thumb at x (kept on the track) and takes the progress from it. */
    public void refreshThumbPosition(float x) {
        float left = trackLeft(), right = trackRight();
        thumbX = Math.max(left, Math.min(right, x));
        progress = right > left ? min + (thumbX - left) / (right - left) * (max - min) : min;
    }

    public static void notifyProgressChanged(RalneVan seekBar, boolean fromUser) {
        if (seekBar.listener != null) {
            seekBar.thumb.position = seekBar.progress;
            seekBar.listener.onThumbChanged(seekBar.thumb);
        }
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgress(int value) {
        progress = Math.max(min, Math.min(max, value));
        if (getWidth() > 0) {
            thumbX = trackLeft() + (trackRight() - trackLeft()) * (progress - min) / (max - min);
        }
        notifyProgressChanged(this, false);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                previousThumbX = thumbX;
                refreshThumbPosition(event.getX());
                notifyProgressChanged(this, true);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                snapToTick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void snapToTick() {
        if (tickXPositions.length == 0) return;
        int nearest = 0;
        for (int i = 1; i < tickXPositions.length; i++) {
            if (Math.abs(tickXPositions[i] - thumbX) < Math.abs(tickXPositions[nearest] - thumbX)) nearest = i;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, Math.abs(tickXPositions[nearest] - thumbX));
        animator.addUpdateListener(new RalneVanAnimator(this, thumbX, nearest));
        animator.setDuration(150).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, left = trackLeft();
        paint.setStrokeWidth(style.strokeWidth);
        paint.setColor(style.trackColor);
        canvas.drawLine(left, cy, trackRight(), cy, paint);
        paint.setColor(style.accentColor);
        canvas.drawLine(left, cy, thumbX, cy, paint);
        paint.setColor(style.tickColor);
        for (float x : tickXPositions) canvas.drawCircle(x, cy, style.thumbRadius, paint);
        paint.setColor(style.thumbColor);
        canvas.drawCircle(thumbX, cy, style.thumbSize / 2f, paint);
    }
}
