/*
 * Shows a SurfaceView clipped to a rounded rectangle whose corner radius is half its current
 * height, so a wide view becomes a pill and a square one a circle. Every constructor chains down
 * to the four-argument one, which installs the outline after the superclass is built.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角布局
 */
public class CircleSurfaceView extends SurfaceView {

    public CircleSurfaceView(Context context) {
        this(context, null);
    }

    private void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the size at the moment it is queried; a height of
                // 120 gives a radius of 120 >> 1 = 60.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() >> 1);
            }
        });
        setClipToOutline(true);
    }

    public CircleSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CircleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
