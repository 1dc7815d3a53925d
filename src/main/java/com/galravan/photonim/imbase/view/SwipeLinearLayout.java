/*
 * A LinearLayout that offers every touch event to a SwipeFinishHelper built around itself, and
 * falls back to the LinearLayout handling only when the helper returns false.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.galravan.photonim.imbase.utils.SwipeFinishHelper;

public class SwipeLinearLayout extends LinearLayout {

    private SwipeFinishHelper swipeFinishHelper;

    public SwipeLinearLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        swipeFinishHelper = new SwipeFinishHelper(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = swipeFinishHelper.onInterceptTouchEvent(event);
        // A true result from the helper skips the layout's own interception, and the event then
        // goes to this layout's onTouchEvent instead of its children.
        if (!result) result = super.onInterceptTouchEvent(event);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = swipeFinishHelper.onTouchEvent(event);
        if (!result) result = super.onTouchEvent(event);
        return result;
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
