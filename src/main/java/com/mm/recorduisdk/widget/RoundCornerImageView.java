/*
 * Renders an image view through a MaskDrawer using a rounded rectangle with one pixel radius
 * shared by all four corners. The radius comes from the RoundCornerLayout radius attribute and
 * defaults to 0. onSizeChanged and setCornerRadius rebuild clipPath and pass it to clipHelper.
 * draw() hands every frame to clipHelper together with drawCallback instead of drawing the image
 * itself.
 */
package com.mm.recorduisdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.recorduisdk.R;

import app.editor.sticker.RoundCornerDrawListener;
import app.ui.mask.MaskDrawer;

public class RoundCornerImageView extends androidx.appcompat.widget.AppCompatImageView {
    public float cornerRadius;//单位像素
    public final Path clipPath = new Path();
    public final MaskDrawer clipHelper = new MaskDrawer();
    public MaskDrawer.DrawCallback drawCallback;

    public RoundCornerImageView(Context context, AttributeSet attr) {
        super(context, attr);

        cornerRadius = 0;

        if (attr != null) {
            TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.RoundCornerLayout);
            cornerRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);

            array.recycle();
        }
        drawCallback = new RoundCornerDrawListener(this);
    }

    // 供绘制回调调用父类的 draw
    public static void callSuperDraw(RoundCornerImageView view, Canvas canvas) {
        view.superDraw(canvas);
    }

    public final void updateClipPath(int width, int height) {
        clipPath.reset();
        // The same x and y radius is used for every corner; a radius of 0 yields a plain
        // rectangle.
        clipPath.addRoundRect(new RectF(0f, 0f, width, height), cornerRadius, cornerRadius, Direction.CW);
        clipHelper.setPath(clipPath);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        // The parent's draw is not called here. It is reachable only through the private
        // superDraw, which the static callSuperDraw exposes.
        clipHelper.draw(canvas, drawCallback, false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath(w, h);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Before layout the measured size is 0; onSizeChanged rebuilds the path once the real size
        // is known.
        updateClipPath(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    private void superDraw(Canvas canvas) {
        super.draw(canvas);
    }
}
