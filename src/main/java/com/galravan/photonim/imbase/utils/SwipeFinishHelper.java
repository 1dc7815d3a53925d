package com.galravan.photonim.imbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe right to close a screen: a drag on the view that is mostly rightwards is taken from its
 * children, and let go past a third of the view's width it finishes the view's activity.
 */
public class SwipeFinishHelper {
    private final View view;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeFinishHelper(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
            dragging = false;
            if (event.getX() - downX > view.getWidth() / 3f) {
                Activity activity = activityOf(view.getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
            return true;
        }
        return dragging;
    }

    private void track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && dx > touchSlop && dx > 2 * Math.abs(event.getY() - downY)) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
