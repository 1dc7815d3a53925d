/*
 * Draws a FrameLayout with optionally rounded corners and a stroked border. Radii and border width
 * come from the RoundCornerLayout attributes or from the setters. updateClipping decides whether a
 * CutoutMask and a callback to FrameLayout's own draw are needed, and updateBorderPaint builds the
 * stroke Paint. Once the size is known, onSizeChanged calls updatePath to rebuild the outer path
 * handed to the mask and the inset border path. draw routes through the mask when there is one,
 * and dispatchDraw strokes the border after the children.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talvetra.momo.android.R;

import app.photo.mask.CutoutMask;

public class RoundCornerFrameLayout extends FrameLayout {

	public CutoutMask.ContentDrawer drawCallback;
	public CutoutMask clipHelper;
	/**
	 * Corner radii in pixels; a corner left at 0 stays square in both the outer path and the
	 * border path.
	 */
	public int topLeftRadius = 0;
	public int topRightRadius = 0;
	public int bottomLeftRadius = 0;
	public int bottomRightRadius = 0;

	// 描边
	public Paint borderPaint;
	public int borderWidth = 0;
	public int borderColor = Color.BLACK;
	public Shader borderShader;

	// 剪切路径
	public final Path outerPath = new Path();
	public final Path borderPath = new Path();

	public RoundCornerFrameLayout(Context context, AttributeSet paramAttributeSet) {
		this(context, paramAttributeSet, 0);
	}

	public RoundCornerFrameLayout(Context context, AttributeSet paramAttributeSet, int defStyle) {
		super(context, paramAttributeSet, defStyle);
		// Values are read as pixel offsets, so each dimension is truncated to whole pixels.
		TypedArray localTypedArray = context.obtainStyledAttributes(paramAttributeSet, R.styleable.RoundCornerLayout);
		int radius = localTypedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);


		// Each corner falls back to the shared radius, so setting radius and overriding only
		// topLeftRadius gives that value at the top left and the shared radius on the other three
		// corners.
		topLeftRadius = localTypedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topLeftRadius, radius);
		topRightRadius = localTypedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topRightRadius, radius);
		bottomLeftRadius = localTypedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomLeftRadius, radius);
		bottomRightRadius = localTypedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomRightRadius, radius);

		borderWidth = localTypedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_borderWidth, 0);
		borderColor = localTypedArray.getColor(R.styleable.RoundCornerLayout_borderColor, 0);
		// The TypedArray must be recycled once read; every value needed is already copied into
		// fields.
		localTypedArray.recycle();

		// No paths are built here because the size is not known yet; onSizeChanged builds them.
		updateClipping();
		updateBorderPaint();
	}

	/**
	 * 更新裁切能力
	 */
	public final boolean updateClipping() {
		// A positive border width alone enables clipping, even when all four radii are zero.
		boolean hasClipping = topLeftRadius != 0 || topRightRadius != 0 || bottomRightRadius != 0 || bottomLeftRadius != 0 || borderWidth > 0;
		if (!hasClipping) {
			clipHelper = null;
			drawCallback = null;
			return false;
		}

		// ViewGroups skip draw() by default; without this the draw override and the mask would
		// never run.
		setWillNotDraw(false);

		if (clipHelper == null) {
			clipHelper = new CutoutMask();
		}

		if (drawCallback == null) {
			drawCallback = new CutoutMask.ContentDrawer() {
				@Override
				public void drawContent(Canvas canvas) {
					// Calls FrameLayout's draw directly; calling this class's draw would route
					// back into clipHelper and recurse.
					RoundCornerFrameLayout.super.draw(canvas);
				}
			};
		}

		return true;
	}

	/**
	 * 更新描边Paint
	 */
	public final boolean updateBorderPaint() {
		if (borderWidth > 0) {
			borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeJoin(Paint.Join.ROUND);
			borderPaint.setStrokeCap(Paint.Cap.ROUND);
			// A shader takes precedence over borderColor when both are set.
			if (borderShader != null) {
				borderPaint.setShader(borderShader);
			} else {
				borderPaint.setColor(borderColor);
			}
			return true;
		} else {
			borderPaint = null;
			return false;
		}
	}

	/**
	 * 更新路径
	 */
	public final void updatePath(int w, int h) {
		int topLeft = 0;
		int topRight = 0;
		int bottomLeft = 0;
		int bottomRight = 0;
		float borderInset = 1f * borderWidth / 2;

		// The half width is rounded up to whole pixels: borderWidth 3 gives 1.5, then 2, so a
		// top-left radius of 10 becomes 12 on the outer path.
		borderInset = (int) Math.ceil(borderInset);

		if (topLeftRadius > 0) {
			topLeft = topLeftRadius + (int) borderInset;
		}
		if (topRightRadius > 0) {
			topRight = topRightRadius + (int) borderInset;
		}
		if (bottomLeftRadius > 0) {
			bottomLeft = bottomLeftRadius + (int) borderInset;
		}
		if (bottomRightRadius > 0) {
			bottomRight = bottomRightRadius + (int) borderInset;
		}

		// 重置外层路径
		outerPath.reset();
		// The outer path covers the full view bounds and is the shape passed to clipHelper.
		outerPath.addRoundRect(new RectF(0, 0, w, h), new float[]{
				topLeft, topLeft,
				topRight,topRight,
				bottomRight, bottomRight,
				bottomLeft, bottomLeft
		}, Path.Direction.CW);
		if (clipHelper != null) {
			clipHelper.setPath(outerPath);
		}

		// 更新描边路径
		float borderOutset = 1f * borderWidth / 2;
		borderPath.reset();
		// The border uses the raw radii, not the enlarged ones of the outer path.
		borderPath.addRoundRect(new RectF(borderOutset, borderOutset, w - borderOutset, h - borderOutset), new float[]{
				topLeftRadius, topLeftRadius,
				topRightRadius, topRightRadius,
				bottomRightRadius, bottomRightRadius,
				bottomLeftRadius, bottomLeftRadius
		}, Path.Direction.CW);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 绘制边框
		if (borderPaint != null && !borderPath.isEmpty()) {
			canvas.drawPath(borderPath, borderPaint);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (clipHelper != null) {
			// CutoutMask.hasSurfaceView is evaluated for this view on every draw and its result
			// passed to the mask.
			clipHelper.draw(canvas, drawCallback, CutoutMask.hasSurfaceView(this, true));
		} else {
			super.draw(canvas);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updatePath(w, h);
	}





	/**
	 * 设置圆角半径
	 */
	public void setRadius(int radius) {
		topLeftRadius = radius;
		topRightRadius = radius;
		bottomLeftRadius = radius;
		bottomRightRadius = radius;
		if (updateClipping()) {
			// Before the first measure the measured size is 0, giving a 0 by 0 path; onSizeChanged
			// rebuilds it with the real size.
			updatePath(getMeasuredWidth(), getMeasuredHeight());
		}
		invalidate();
	}

	/**
	 * 设置边框颜色
	 */
	public void setBorderColor(int color) {
		this.borderColor = color;
		// Clearing the shader lets the new color take effect, since updateBorderPaint prefers a
		// shader.
		this.borderShader = null;
		if (updateBorderPaint()) {
			updatePath(getMeasuredWidth(), getMeasuredHeight());
		}
		invalidate();
	}

	/**
	 * 设置边框Shader
	 */
	public void setBorderShader(Shader shader) {
		this.borderShader = shader;
		if (updateBorderPaint()) {
			updatePath(getMeasuredWidth(), getMeasuredHeight());
		}
		invalidate();
	}

	/**
	 * 设置边框宽度
	 */
	public void setBorderWidth(int width) {
		this.borderWidth = width;
		if (updateBorderPaint()) {
			updatePath(getMeasuredWidth(), getMeasuredHeight());
		}
		invalidate();
	}
}
