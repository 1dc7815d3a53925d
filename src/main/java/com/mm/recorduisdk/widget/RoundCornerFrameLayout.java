/*
 * Lays out children like a frame layout but renders them inside a rectangle whose four corners can
 * each have their own radius, optionally stroked with a border. Radii, border width and border
 * color come from the RoundCornerLayout attributes, and each per-corner value falls back to the
 * shared radius. updateRoundHelper decides whether clipHelper and drawCallback exist, and
 * updateBorderPaint decides whether borderPaint exists. updateClipPaths rebuilds clipPath and
 * borderPath for a given size. draw() routes the canvas through clipHelper when it exists and
 * otherwise draws normally, and dispatchDraw() then strokes the border over the children.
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
import android.widget.FrameLayout;

import com.mm.recorduisdk.R;

import app.ui.mask.MaskDrawer;

public class RoundCornerFrameLayout extends FrameLayout {
    public DrawFilter drawFilter;

    public int topLeftRadius;//单位像素
    public int topRightRadius;//单位像素
    public int bottomLeftRadius;//单位像素
    public int bottomRightRadius;//单位像素
    public Paint borderPaint;// 边框画笔
    public int borderWidth;// 边框宽度
    public int borderColor;// 边框颜色
    public Shader borderShader;

    public MaskDrawer.DrawCallback drawCallback;
    public final Path clipPath = new Path();
    /**
     * This is null while no corner is rounded and no border is set; draw() then takes the plain
     * super.draw path.
     */
    public MaskDrawer clipHelper;
    public final Path borderPath = new Path();

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs,0);

        topLeftRadius = 0;
        topRightRadius = 0;
        bottomLeftRadius = 0;
        bottomRightRadius = 0;
        borderWidth = 0;
        borderColor = Color.BLACK;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
        // Shared default for the corners. For example, with radius 8 and only topLeftRadius set to
        // 0, the other three corners get 8.
        int radius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
        topLeftRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topLeftRadius, radius);
        topRightRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topRightRadius, radius);
        bottomLeftRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomLeftRadius, radius);
        bottomRightRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomRightRadius, radius);
        borderWidth = array.getDimensionPixelOffset(R.styleable.RoundCornerLayout_borderWidth, 0);
        borderColor = array.getColor(R.styleable.RoundCornerLayout_borderColor, 0);

        array.recycle();

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // Only the helper is prepared here; clipPath stays empty until onSizeChanged supplies a
        // size.
        updateRoundHelper();

        updateBorderPaint();
    }

    public final boolean updateRoundHelper() {
        // With no rounding and no border, the helper is dropped so draw() falls back to
        // super.draw.
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0 && borderWidth <= 0) {
            clipHelper = null;
            drawCallback = null;
            return false;
        }
        // A ViewGroup skips its own draw by default. Clearing the flag makes draw() run, so the
        // helper is used.
        setWillNotDraw(false);
        if (clipHelper == null) {
            clipHelper = new MaskDrawer();
        }
        if (drawCallback == null) {
            // Created once and reused. It calls FrameLayout's draw directly, so it does not
            // re-enter this class's draw() and loop back into clipHelper.
            drawCallback = new MaskDrawer.DrawCallback() {
                @Override
                public void drawContent(Canvas canvas) {
                    RoundCornerFrameLayout.super.draw(canvas);
                }
            };
        }
        return true;
    }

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

    public final void updateClipPaths(int width, int height) {
        // 裁剪路径的圆角加上半个边框宽度
        int borderMaxRadius = (int) Math.ceil(borderWidth * 1.0f / 2);
        float topLeftAdjust = 0;
        // A square corner stays square in the clip even when a border is set.
        if (topLeftRadius > 0) {
            topLeftAdjust = topLeftRadius + borderMaxRadius;
        }

        float topRightAdjust = 0;
        if (topRightRadius > 0) {
            topRightAdjust = topRightRadius + borderMaxRadius;
        }

        float bottomLeftAdjust = 0;
        if (bottomLeftRadius > 0) {
            bottomLeftAdjust = bottomLeftRadius + borderMaxRadius;
        }

        float bottomRightAdjust = 0;
        if (bottomRightRadius > 0) {
            bottomRightAdjust = bottomRightRadius + borderMaxRadius;
        }

        clipPath.reset();
        // The radii are x/y pairs in clockwise order: top-left, top-right, bottom-right,
        // bottom-left.
        clipPath.addRoundRect(
                new RectF(0f, 0f, width - 0f, height -0f),
                new float[]{topLeftAdjust, topLeftAdjust, topRightAdjust, topRightAdjust, bottomRightAdjust, bottomRightAdjust, bottomLeftAdjust, bottomLeftAdjust},
                Direction.CW);

        // The helper may be absent when nothing is rounded and there is no border.
        if (clipHelper != null) {
            clipHelper.setPath(clipPath);
        }

        // The border uses the unadjusted radii on a rect inset by half the stroke width, so the
        // centred stroke stays inside the view. For example, a width of 4 gives an inset of 2.
        float offset = borderWidth * 1.0f / 2;
        borderPath.reset();
        borderPath.addRoundRect(
                new RectF(offset, offset, width - offset, height - offset),
                new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                Direction.CW);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the border lies over them. It is skipped until the first
        // size change fills borderPath.
        if (borderPaint != null && !borderPath.isEmpty()) {
            canvas.setDrawFilter(drawFilter);
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (clipHelper != null) {
            clipHelper.draw(canvas, drawCallback, MaskDrawer.hasSurfaceView(this, true));
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both paths depend on the size, so they are rebuilt every time it changes.
        updateClipPaths(w, h);
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        this.borderShader = null;
        if (updateBorderPaint()) {
            // Before layout the measured size is 0; onSizeChanged later rebuilds the paths with
            // the real size.
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderShader(Shader shader) {
        this.borderShader = shader;
        if (updateBorderPaint()) {
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        // The paths are refreshed only when the new width leaves a border. A width of 0 or less
        // nulls borderPaint, so dispatchDraw stops stroking.
        if (updateBorderPaint()) {
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    public void setRadius(int radius) {
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;
        // With radius 0 and no border, the helper is dropped and the paths are not rebuilt;
        // invalidate still redraws the view without the helper.
        if (updateRoundHelper()) {
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }
}
