package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The recorder's hint text that the orientation rotator turns with the device: upright while
 * vertical, otherwise laid out sideways and turned a quarter to the right, or to the left when
 * rotateLeft is set.
 */
public class OrientationTextView extends TextView {
    public boolean vertical = true;
    public boolean rotateLeft;

    public OrientationTextView(Context context) {
        super(context);
    }

    public OrientationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertical(boolean vertical) {
        if (this.vertical != vertical) {
            this.vertical = vertical;
            requestLayout();
            invalidate();
        }
    }

    public void setRotateLeft(boolean rotateLeft) {
        if (this.rotateLeft != rotateLeft) {
            this.rotateLeft = rotateLeft;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (vertical) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (vertical) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        if (rotateLeft) {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        } else {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
