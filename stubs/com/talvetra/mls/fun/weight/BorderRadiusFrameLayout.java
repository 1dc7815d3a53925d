// Stand-in for com.talvetra.mls.fun.weight.BorderRadiusFrameLayout of the maker's MLN Lua engine: a FrameLayout
// whose corners are rounded to a radius.
package com.talvetra.mls.fun.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BorderRadiusFrameLayout extends FrameLayout {
    private float radius;
    private final Path clip = new Path();

    public BorderRadiusFrameLayout(Context context) {
        super(context);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
