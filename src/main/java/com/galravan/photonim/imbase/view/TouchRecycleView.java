package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that tells its listener of a tap anywhere on the list (not of a scroll).
 */
public class TouchRecycleView extends RecyclerView {

    public interface OnRecycleViewClickListener {
        void onRecycleViewClick();
    }

    private OnRecycleViewClickListener listener;
    private final GestureDetector detector;

    public TouchRecycleView(Context context) {
        this(context, null);
    }

    public TouchRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onRecycleViewClick();
                }
                return false;
            }
        });
    }

    public void setOnRecycleViewClickListener(OnRecycleViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
