/*
 * Draws a LinearLayout with separately rounded corners and an optional stroked border. Content is
 * rendered into an offscreen layer, and the area outside an outer rounded path is then cleared
 * through a ViewClearHelper. The border is stroked along a slightly inset path after the children
 * are drawn. Radii and border settings come from theme attributes in the constructor or from the
 * setters; each setter refreshes the clip or paint state and then rebuilds both paths at the
 * measured size. onSizeChanged rebuilds the paths for every new size, which keeps them matched to
 * the bounds.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.widget.LinearLayout;

import com.ralrarix.mln.kit.wrapper_fundamental.R;

import app.mln.ui.helper.ViewClearHelper;

public class RoundCornerLinearLayout extends LinearLayout {
    public ViewClearHelper roundClipper;
    public ViewClearHelper.Marker2 clipCallback;

    public int topLeftRadius = 0, topRightRadius = 0;
    public int bottomLeftRadius = 0, bottomRightRadius = 0;
    public int borderWidth = 0;
    public int borderColor = Color.BLACK;
    public Paint borderPaint;
    public Shader borderShader;

    /**
     * outerPath covers the full bounds and is used for clipping; innerPath is inset by half the
     * border width and carries the border stroke.
     */
    public final Path outerPath = new Path();
    public final Path innerPath = new Path();

    //### Basic

    public RoundCornerLinearLayout(Context context) {
        super(context, null, 0);

        // With no attribute set, values come only from the theme defaults for this styleable, and
        // each corner falls back to radius when its own attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.RoundCornerLayout);

        int radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
        topLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topLeftRadius,
                radius);
        topRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topRightRadius,
                radius);
        bottomLeftRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomLeftRadius,
                radius);
        bottomRightRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomRightRadius,
                radius);

        borderWidth = ta.getDimensionPixelOffset(R.styleable.RoundCornerLayout_borderWidth, 0);
        // Without a themed color the border is transparent, which replaces the BLACK field
        // default.
        borderColor = ta.getColor(R.styleable.RoundCornerLayout_borderColor, Color.TRANSPARENT);

        ta.recycle();

        updateClipState();
        updateBorderPaint();
    }

    /**
     * Returns false and drops the helper and callback when every radius is zero and there is no
     * border, so draw falls back to plain drawing. Otherwise drawing is enabled so that draw runs,
     * and the helper and callback are created once and then reused.
     */
    public final boolean updateClipState() {
        if (topLeftRadius == 0 && topRightRadius == 0
                && bottomLeftRadius == 0 && bottomRightRadius == 0
                && borderWidth <= 0)
        {
            roundClipper = null;
            clipCallback = null;
            return false;
        }

        setWillNotDraw(false);

        if (roundClipper == null)
            roundClipper = new ViewClearHelper();

        if (clipCallback == null) {
            // Draws the layout's own content inside the clipping layer.
            clipCallback = new ViewClearHelper.Marker2() {
                @Override
                public void drawContent(Canvas canvas) {
                    // Calls LinearLayout's draw directly, bypassing the override below so that it
                    // does not recurse into the clipping path.
                    RoundCornerLinearLayout.super.draw(canvas);
                }
            };
        }

        return true;
    }

    /**
     * The paint is rebuilt on every call while borderWidth is positive, and a shader takes
     * priority over borderColor. A zero or negative width clears the paint, which turns the border
     * off in dispatchDraw.
     */
    public final boolean updateBorderPaint() {
        if (borderWidth > 0)
        {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(borderWidth);

            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
            borderPaint.setStrokeCap(Paint.Cap.ROUND);

            if (borderShader != null)
                borderPaint.setShader(borderShader);
            else
                borderPaint.setColor(borderColor);

            return true;
        }

        borderPaint = null;
        return false;
    }

    //### Config

    public void setRadius(int radius) {
        setRadii(radius, radius, radius, radius);
    }

    public void setRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;

        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;

        // Paths are rebuilt only while clipping stays active. Before the first layout the measured
        // size is 0, and onSizeChanged rebuilds the paths later.
        if (updateClipState())
            buildPaths(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        if (updateBorderPaint())
            buildPaths(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        // Setting a plain color discards any shader, because updateBorderPaint prefers a shader
        // when one is set.
        borderShader = null;

        if (updateBorderPaint())
            buildPaths(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    public void setBorderShader(Shader shader) {
        borderShader = shader;
        if (updateBorderPaint())
            buildPaths(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    //### Drawing

    @Override
    public void draw(Canvas canvas) {
        // Both fields are read once into locals for this drawing pass.
        ViewClearHelper clipper = roundClipper;
        if (clipper != null) {
            ViewClearHelper.Marker2 callback = clipCallback;
            // Over a SurfaceView the rounded area is cleared below the layer, so the surface shows through.
            if (ViewClearHelper.hasSurfaceView(this, true))
                canvas.drawPath(clipper.tempPath, clipper.clearPaint);

            // Draw the content into a layer, then clear everything outside the rounded path.
            int saveCount = canvas.saveLayer(0.F, 0.F, canvas.getWidth(), canvas.getHeight(),
                    null, Canvas.ALL_SAVE_FLAG);
            if (callback != null)
                callback.drawContent(canvas);
            canvas.drawPath(clipper.clipPath, clipper.clearPaint);
            // Restoring composites the layer, now with its corners cleared, back onto the canvas.
            canvas.restoreToCount(saveCount);
        } else
            super.draw(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawn after the children so the border sits on top of them; the path stays empty until
        // the first size is known.
        if (borderPaint != null && !innerPath.isEmpty())
            canvas.drawPath(innerPath, borderPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuild the paths when the size changes.
        buildPaths(w, h);
    }

    public final void buildPaths(int width, int height) {
        // Outer radii are widened by half the border width, rounded up.
        final int halfWidth = (int) Math.ceil(1.f * borderWidth / 2.f);

        // A zero radius stays zero, so that corner remains square. For example, a borderWidth of 3
        // gives halfWidth = ceil(1.5) = 2, so a 10 px corner becomes 12.
        final float tl = topLeftRadius > 0 ? topLeftRadius + halfWidth : 0;
        final float tr = topRightRadius > 0 ? topRightRadius + halfWidth : 0;
        final float bl = bottomLeftRadius > 0 ? bottomLeftRadius + halfWidth : 0;
        final float br = bottomRightRadius > 0 ? bottomRightRadius + halfWidth : 0;

        // Pre-build the outer path from the radii.
        outerPath.reset();
        // The radii pairs run top-left, top-right, bottom-right, bottom-left, each given as x then
        // y.
        outerPath.addRoundRect(
                new RectF(0.F, 0.F, width, height),
                new float[]{tl, tl, tr, tr, br, br, bl, bl},
                Path.Direction.CW);

        if (roundClipper != null) {
            roundClipper.clipPath.set(outerPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // With the inverse fill, drawing clipPath covers everything outside the rounded
                // shape; below P the fill type copied from outerPath is kept.
                roundClipper.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            }
            // tempPath keeps the normal fill and marks the area that draw clears over a
            // SurfaceView.
            roundClipper.tempPath.set(outerPath);
        }

        // Update border drawing path.
        final float halfBorderStrokeOffset = 1.f * borderWidth / 2.f;
        innerPath.reset();
        innerPath.addRoundRect(
                new RectF(
                        halfBorderStrokeOffset,
                        halfBorderStrokeOffset,
                        width - halfBorderStrokeOffset,
                        height - halfBorderStrokeOffset),
                new float[]{
                        topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius,},
                Path.Direction.CW);
    }
}
