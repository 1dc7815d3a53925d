/*
 * Image view whose every draw goes through a CutoutMask holding a round-rectangle path with one
 * radius on all corners, rebuilt by updatePath on each size change and in setCornerRadius.
 */
package com.talvetra.momo.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

import app.photo.mask.CutoutMask;

public class RoundCornerImageView extends AppCompatImageView {


    public float cornerRadius = 0;
    public final Path clipPath = new Path();
    public final CutoutMask clipHelper = new CutoutMask();

    // 圆角半径数组
    public float[] radii = new float[8];

    public CutoutMask.ContentDrawer drawCallback = new CutoutMask.ContentDrawer() {
        @Override
        public void drawContent(Canvas canvas) {
            // Calls the superclass draw so the content is drawn without re-entering this class's
            // draw override.
            RoundCornerImageView.super.draw(canvas);
        }
    };

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public final void updatePath(int w, int h) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        clipHelper.setPath(clipPath);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        clipHelper.draw(canvas, drawCallback, false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    /**
     * 设置圆角半径数组
     *
     * @param radii 圆角半径数组
     */
    public void setRadii(float[] radii) {
        this.radii = radii;
    }

    /**
     * 设置圆角半径
     *
     * @param radius 圆角半径
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        // Uses the measured size, which is 0 before the first measure; onSizeChanged rebuilds the
        // path later.
        updatePath(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

}
