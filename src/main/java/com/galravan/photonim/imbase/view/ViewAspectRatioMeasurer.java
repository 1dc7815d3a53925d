package com.galravan.photonim.imbase.view;

import android.view.View;

/**
 * <p>
 * Class for enforcing an aspect ratio on a view.
 */
public class ViewAspectRatioMeasurer {
    /**
     * Width divided by height: width = height * aspectRatio.
     */
    private double aspectRatio;
    /**
     * Stays null until measure() runs; the getters throw until then.
     */
    private Integer measuredWidth = null;
    private Integer measuredHeight = null;

    public ViewAspectRatioMeasurer(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getMeasuredHeight() {
        if (measuredHeight == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        if (measuredWidth == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return measuredWidth;

    }

    /**
     * Computes the necessary width and height of the View.
     *
     * @param widthMeasureSpec The width {@link View.MeasureSpec}
     * @param heightMeasureSpec The height {@link View.MeasureSpec}
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec, aspectRatio);
    }

    /**
     * Computes the necessary width and height of the View.
     *
     * @param widthMeasureSpec The width {@link View.MeasureSpec}
     * @param heightMeasureSpec The height {@link View.MeasureSpec}
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec, double aspectRatio) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED counts as unbounded, so Math.min below always yields the ratio-derived size.
        int widthSize = widthMode == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = heightMode == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : View.MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == View.MeasureSpec.EXACTLY && widthMode == View.MeasureSpec.EXACTLY) {
            // Both dimensions are fixed, so the aspect ratio is ignored
            measuredWidth = widthSize;
            measuredHeight = heightSize;
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            // Attempt to match the aspect ratio using height
            double desiredWidth = heightSize * aspectRatio;
            // E.g. height EXACTLY 300, ratio 1.5 gives 450; with width AT_MOST 400 the width is
            // capped at 400 and the ratio is not kept.
            measuredWidth = (int) Math.min(widthSize, desiredWidth);
            measuredHeight = heightSize;
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            // Attempt to match the aspect ratio using width
            double desiredHeight = widthSize / aspectRatio;
            measuredHeight = (int) Math.min(heightSize, desiredHeight);
            measuredWidth = widthSize;
        } else {
            // We have no guidance on how to meet this aspect ratio
            // Best guess at this point is to shrink to fit
            if (widthSize > (heightSize * aspectRatio)) {
                measuredHeight = heightSize;
                measuredWidth = (int) (measuredHeight * aspectRatio);
            } else {
                measuredWidth = widthSize;
                measuredHeight = (int) (measuredWidth / aspectRatio);
            }
        }

    }
}
