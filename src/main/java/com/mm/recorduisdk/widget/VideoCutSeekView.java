package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The cut bar: the part of the video to keep (start..end, ms) between two handles, at most
 * maxLength long, and the play position. Dragging near a handle moves it.
 */
public class VideoCutSeekView extends View {
    public long duration;
    public long maxLength;
    public long start;
    public long end;
    public long position;
    public int dragging = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoCutSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new video: the kept part starts at 0 and is as long as allowed. */
    public void setVideo(long duration, long maxLength) {
        this.duration = duration;
        this.maxLength = maxLength > 0 ? Math.min(maxLength, duration) : duration;
        start = 0;
        end = this.maxLength;
        position = 0;
        invalidate();
    }

    /** Moves the play mark; the kept part stays. */
    public void seekTo(long timeMs, boolean redraw) {
        position = Math.max(0, Math.min(duration, timeMs));
        if (redraw) {
            invalidate();
        }
    }

    /** Puts a handle (0 start, 1 end) at a time, keeping the range inside the video and the limit. */
    public void moveHandle(int handle, long timeMs) {
        long t = Math.max(0, Math.min(duration, timeMs));
        if (handle == 0) {
            start = Math.min(t, end);
            if (end - start > maxLength) {
                end = start + maxLength;
            }
        } else {
            end = Math.max(t, start);
            if (end - start > maxLength) {
                start = end - maxLength;
            }
        }
        invalidate();
    }

    public long timeAt(float x) {
        return getWidth() <= 0 ? 0 : (long) (duration * Math.max(0f, Math.min(1f, x / getWidth())));
    }

    public float xOf(long timeMs) {
        return duration <= 0 ? 0 : getWidth() * (float) timeMs / duration;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(event.getX() - xOf(start)) <= Math.abs(event.getX() - xOf(end)) ? 0 : 1;
                moveHandle(dragging, timeAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    moveHandle(dragging, timeAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x66ffffff);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(xOf(start), 0, xOf(end), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(xOf(position) - 2, 0, xOf(position) + 2, getHeight(), paint);
    }
}
