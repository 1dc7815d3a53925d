/*
 * An image view that sizes itself from an aspect ratio in the same way as
 * FixAspectRatioRoundFrameLayout and clips its drawing to rounded corners through a
 * RoundViewDelegate. Every constructor runs init, so a delegate always exists; onLayout hands the
 * laid-out size to the delegate, and draw wraps the normal image drawing in the layers the
 * delegate opens, restoring them afterwards. setCorners passes a corner mask to the delegate,
 * which then redraws the view.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galravan.photonim.imbase.R;

/**
 * 适配大小及圆角布局
 */
public class RoundAspectRatioImageView extends AppCompatImageView {

    private RoundViewDelegate mRoundViewDelegate;

    private ViewAspectRatioMeasurer aspectRatioMeasurer;

    private double aspectRatio;
    private int minCalHeight, maxCalHeight;  //控制最小/最大绘制高度

    public RoundAspectRatioImageView(Context context) {
        super(context);
        // With null attributes the styled lookup returns defaults, so the ratio is 0, no measurer
        // is made and the delegate keeps its 24 px radius.
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixAspectRatioLayout);
        aspectRatio = typedArray.getFloat(R.styleable.FixAspectRatioLayout_aspectRatio, 0f);
        minCalHeight = typedArray.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_minCalHeight, -1);
        maxCalHeight = typedArray.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_maxCalHeight, -1);
        typedArray.recycle();
        if (maxCalHeight > 0 && minCalHeight > maxCalHeight) {
            throw new IllegalArgumentException("minCalHeight cannot be larger than maxCalHeight");
        }
        if (aspectRatio > 0) {
            aspectRatioMeasurer = new ViewAspectRatioMeasurer(aspectRatio);
        }

        mRoundViewDelegate = new RoundViewDelegate(this, getContext(), attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // The count is taken before the delegate saves one layer (for CORNER_NONE) or two, so a
        // single restoreToCount pops them all and composites the mask onto the image.
        int saveCount = canvas.getSaveCount();
        mRoundViewDelegate.canvasSetLayer(canvas);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        // The delegate's rectangle starts empty and is only sized here, so drawing before the
        // first layout clips everything away.
        mRoundViewDelegate.roundRectSet(w, h);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatioMeasurer != null) {
            aspectRatioMeasurer.measure(widthMeasureSpec, heightMeasureSpec);
            int fixedWidth = aspectRatioMeasurer.getMeasuredWidth();
            int fixedHeight = aspectRatioMeasurer.getMeasuredHeight();
            if (minCalHeight > 0 && fixedHeight < minCalHeight) {
                fixedHeight = minCalHeight;    //取最小高度
            }
            if (maxCalHeight > 0 && fixedHeight > maxCalHeight) {
                fixedHeight = maxCalHeight;    //取最大高度
            }
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.getMode(MeasureSpec.EXACTLY)),
                    MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.getMode(MeasureSpec.EXACTLY))
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAspectRatio(double aspectR) {
        if (!Double.isInfinite(aspectR) && !Double.isNaN(aspectR)) {
            // No measurer exists only while the stored ratio is not positive, so any accepted
            // value differs from it and the inequality alone is enough.
            if (aspectRatio != aspectR && aspectR > 0) {
                aspectRatio = aspectR;
                aspectRatioMeasurer = new ViewAspectRatioMeasurer(aspectRatio);
                requestLayout();
            }
        }
    }

    /**
     * corners is a RoundViewDelegate mask such as CORNER_TOP_LEFT | CORNER_TOP_RIGHT, or
     * CORNER_NONE.
     */
    public void setCorners(int corners) {
        mRoundViewDelegate.setCorners(corners);
    }

    public RoundAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
