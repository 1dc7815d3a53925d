// Stand-in for the uCrop fork's HorizontalProgressWheelView (uCrop is not on Maven Central): a row of
// ticks that reports horizontal drags to its ScrollingListener (start, each step's distance and the
// total, end).
package com.talvetra.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalProgressWheelView extends View {
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    public ScrollingListener scrollingListener;
    public float totalScrollDistance;
    private float lastX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float delta = lastX - event.getX();
                lastX = event.getX();
                if (delta != 0) {
                    totalScrollDistance -= delta;
                    invalidate();
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(-delta, totalScrollDistance);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 20;
        float offset = totalScrollDistance % step;
        for (float x = offset; x < getWidth(); x += step) {
            canvas.drawLine(x, getHeight() / 4f, x, getHeight() * 3 / 4f, paint);
        }
    }
}
