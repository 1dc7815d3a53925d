/*
 * A CardView that, given a positive aspect ratio, asks a ViewAspectRatioMeasurer for a size, then
 * clamps only the height between optional minimum and maximum pixel limits and measures with both
 * dimensions fixed. The ratio and limits come from the FixAspectRatioLayout attributes in init,
 * which only the constructors taking an AttributeSet run; setAspectRatio can replace the ratio
 * later. Without a measurer the card measures normally.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.galravan.photonim.imbase.R;

/**
 * 圆角兼比例尺寸布局
 */
public class FixAspectRatioRoundFrameLayout extends CardView {

    private ViewAspectRatioMeasurer aspectRatioMeasurer;

    private double aspectRatio = 0.75;
    private int minCalHeight, maxCalHeight;  //控制最小/最大绘制高度

    /**
     * init is skipped here, so no measurer exists and both height limits stay 0, which the
     * positive checks in onMeasure treat as unset.
     */
    public FixAspectRatioRoundFrameLayout(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixAspectRatioLayout);
        // A missing attribute yields 0, replacing the 0.75 default and leaving no measurer.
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
            // The maximum is applied after the minimum and the width is never adjusted, so a clamp
            // changes the shape, e.g. 300 by 400 with a maximum of 350 becomes 300 by 350.
            if (maxCalHeight > 0 && fixedHeight > maxCalHeight) {
                fixedHeight = maxCalHeight;    //取最大高度
            }
            // getMode(EXACTLY) yields EXACTLY, so the card takes these sizes as fixed.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.getMode(MeasureSpec.EXACTLY)),
                    MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.getMode(MeasureSpec.EXACTLY))
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * NaN, infinity, non-positive values and a value unchanged while a measurer exists are
     * ignored; otherwise the measurer is rebuilt and a new layout is requested.
     */
    public void setAspectRatio(double aspectR) {
        if (!Double.isInfinite(aspectR) && !Double.isNaN(aspectR)) {
            // The null check lets an instance built without attributes, whose field still holds
            // 0.75, accept 0.75 and get its first measurer.
            if ((aspectRatio != aspectR || aspectRatioMeasurer == null) && aspectR > 0) {
                aspectRatio = aspectR;
                aspectRatioMeasurer = new ViewAspectRatioMeasurer(aspectRatio);
                requestLayout();
            }
        }
    }

    public FixAspectRatioRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixAspectRatioRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
