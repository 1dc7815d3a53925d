/*
 * Draws an image view with all four corners rounded by one pixel radius, plus an optional stroked
 * border along the rounded edge. The constructor reads the radius, border width and border color
 * from the RoundCornerLayout attributes, builds the border paint and creates the draw callback.
 * onSizeChanged and the setters rebuild clipPath and borderPath for the current size. draw() hands
 * the canvas and callback to clipHelper, and dispatchDraw() strokes borderPath on top. borderPaint
 * is null whenever borderWidth is not positive, which switches the border off.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.recorduisdk.R;

import app.editor.sticker.RoundBorderDrawListener;
import app.ui.mask.MaskDrawer;

public class RoundBorderImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * 抗锯齿的绘制过滤器
     */
    public DrawFilter drawFilter;
    public float cornerRadius;//单位像素
    public Paint borderPaint;// 边框画笔
    public int borderWidth;// 边框宽度
    public int borderColor;// 边框颜色
    /**
     * When non-null, this takes precedence over borderColor in updateBorderPaint.
     */
    public Shader borderShader;
    /**
     * Passed to clipHelper.draw on every frame; it is built in the constructor around this view.
     */
    public MaskDrawer.DrawCallback drawCallback;
    /**
     * Rounded rectangle covering the whole view; it is rebuilt on each size change and handed to
     * clipHelper.
     */
    public final Path clipPath = new Path();
    public final MaskDrawer clipHelper = new MaskDrawer();
    /**
     * Border outline inset by half the border width. It stays empty until the first size change,
     * so dispatchDraw strokes nothing before then.
     */
    public final Path borderPath = new Path();

    public RoundBorderImageView(Context context, AttributeSet attr) {
        super(context, attr);

        this.cornerRadius = 0;
        borderWidth = 0;
        borderColor = Color.BLACK;

        if (attr != null) {
            TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.RoundCornerLayout);
            cornerRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
            borderWidth = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_borderWidth, 0);
            borderColor = array.getColor(R.styleable.RoundCornerLayout_borderColor, 0);

            array.recycle();
        }

        // Adds anti-aliasing and bitmap filtering to every paint used on a canvas it is set on,
        // which smooths curved edges and scaled bitmaps.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Drawing is switched on only when there is a corner or a border to render.
        if (cornerRadius != 0 || borderWidth > 0) {
            setWillNotDraw(false);
        }

        updateBorderPaint();

        drawCallback = new RoundBorderDrawListener(this);
    }

    // 供绘制回调调用父类的 draw
    public static void callSuperDraw(RoundBorderImageView view, Canvas canvas) {
        view.superDraw(canvas);
    }

    /**
     * Rebuilds the stroke paint from borderWidth, borderShader and borderColor. It returns true
     * only when a border will be drawn, so callers know the paths need refreshing.
     */
    public final boolean updateBorderPaint() {
        if (borderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Style.STROKE);
            borderPaint.setStrokeJoin(Join.ROUND);
            borderPaint.setStrokeCap(Cap.ROUND);
            borderPaint.setAntiAlias(true);

            if (borderShader != null) {
                borderPaint.setShader(borderShader);
            } else {
                borderPaint.setColor(borderColor);
            }
            return true;
        } else {
            borderPaint = null;
        }
        return false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The border is stroked after the content so it lies on top. It is skipped while
        // borderPath is still empty, before the first size change.
        if (borderPaint != null && !borderPath.isEmpty()) {
            canvas.setDrawFilter(drawFilter);
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);

        if (clipHelper != null) {
            clipHelper.draw(canvas, drawCallback, false);
        } else {
            super.draw(canvas);
        }
    }

    public final void updateRoundPaths(int width, int height) {
        clipPath.reset();
        // The eight values are x/y radius pairs for the four corners, and all of them use
        // cornerRadius.
        clipPath.addRoundRect(new RectF(0f, 0f, width, height), new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Direction.CW);

        clipHelper.setPath(clipPath);

        // The stroke is centred on the path, so an inset of half its width keeps it inside the
        // view. For example, a width of 4 gives an offset of 2, and the stroke then covers 0 to 4
        // px from each edge.
        float offset = borderWidth * 1.0f / 2;
        borderPath.reset();
        borderPath.addRoundRect(new RectF(offset, offset, width - offset, height - offset), new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Direction.CW);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRoundPaths(w, h);
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        this.borderShader = null;
        if (updateBorderPaint()) {
            // Before the first layout the measured size is 0. onSizeChanged rebuilds the paths
            // later with the real size.
            updateRoundPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderShader(Shader shader) {
        this.borderShader = shader;
        if (updateBorderPaint()) {
            updateRoundPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Both paths use the radius, so both are rebuilt, whether or not a border is set.
        updateRoundPaths(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    private void superDraw(Canvas canvas) {
        super.draw(canvas);
    }
}
