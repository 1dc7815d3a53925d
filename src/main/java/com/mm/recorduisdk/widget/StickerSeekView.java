package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The timing bar of a video sticker: its start and end handles (fractions 0..1 of the video) and
 * the play thumb at progressX between minX and maxX. Dragging a handle reports its fraction to the
 * start or end listener, dragging the thumb to the drag listener.
 */
public class StickerSeekView extends View {

    public interface OnSeekListener {
        void onSeek(float progress);
    }

    public OnSeekListener startListener;
    public OnSeekListener endListener;
    public OnSeekListener dragListener;
    public float startProgress;
    public float endProgress = 1f;
    public float progressX;
    public float minX;
    public float maxX;
    public final Rect thumbRect = new Rect(0, 0, 8, 8);
    /** True while the finger holds a handle or the thumb: playback does not move the thumb then. */
    public boolean dragging;
    /** 0 start handle, 1 end handle, 2 thumb. */
    public int draggedPart = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        minX = 0;
        maxX = w - thumbRect.width() / 2f;
    }

    public void setStartProgress(float progress) {
        startProgress = progress;
        invalidate();
    }

    public void setEndProgress(float progress) {
        endProgress = progress;
        invalidate();
    }

    float fractionAt(float x) {
        return getWidth() <= 0 ? 0 : Math.max(0f, Math.min(1f, x / getWidth()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = fractionAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                float start = Math.abs(fraction - startProgress);
                float end = Math.abs(fraction - endProgress);
                float thumb = getWidth() <= 0 ? 1f : Math.abs(event.getX() - progressX) / getWidth();
                draggedPart = thumb < Math.min(start, end) ? 2 : (start <= end ? 0 : 1);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggedPart == 0) {
                    setStartProgress(Math.min(fraction, endProgress));
                    report(startListener, startProgress);
                } else if (draggedPart == 1) {
                    setEndProgress(Math.max(fraction, startProgress));
                    report(endListener, endProgress);
                } else if (draggedPart == 2) {
                    progressX = Math.max(minX, Math.min(maxX, event.getX()));
                    invalidate();
                    report(dragListener, fraction);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragging = false;
                    draggedPart = -1;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                draggedPart = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    void report(OnSeekListener listener, float progress) {
        if (listener != null) {
            listener.onSeek(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        paint.setColor(0x66ffffff);
        canvas.drawRect(0, 0, w, getHeight(), paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(startProgress * w, 0, endProgress * w, getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(progressX - thumbRect.width() / 2f, 0, progressX + thumbRect.width() / 2f, getHeight(), paint);
    }
}
