/*
 * Paints a translucent white pie over the view that covers the share not yet downloaded, shrinking
 * toward nothing as progress reaches the maximum. setCurrentProgress and setMaxProgress feed the
 * two counters, and draw turns their ratio into a sweep angle after the normal view content, so
 * the pie sits on top.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galravan.photonim.imbase.utils.LogUtils;

/**
 * 下载进度获取情况
 */
public class DownLoadProgress extends View {

    private int maxProgress = 100;
    private int currentProgress = 0;

    public DownLoadProgress(Context context) {
        super(context);
    }

    private Paint paint;

    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0x77ffffff);
        }
        return paint;
    }

    private RectF rect;

    private RectF getRect() {
        if (rect == null) {
            rect = new RectF();
        }
        rect.set(0, 0, getWidth(), getHeight());
        return rect;
    }

    private float getSweepAngle() {
        // The 1.0f factor forces float division; with integers any progress below the maximum
        // would give 0.
        float p = currentProgress * 1.0f / maxProgress;
        return 360.f - 360.f * p;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float sweep = getSweepAngle();
        // Canvas angles run clockwise from three o'clock, so 270 is twelve o'clock; at 25 of 100
        // the sweep is 270 and the pie runs from 0 to 270 degrees, leaving the first quarter after
        // twelve clear.
        canvas.drawArc(getRect(), 270.f - sweep, sweep, true, getPaint());
    }

    public void setCurrentProgress(int currentProgress) {
        if (currentProgress > maxProgress) {
            currentProgress = maxProgress;
        }
        // Values not above the stored one are dropped, so progress only moves forward and the pie
        // only shrinks.
        if (this.currentProgress >= currentProgress) {
            return;
        }
        LogUtils.log("ssssssssssss " + currentProgress);
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        if (this.maxProgress == 0)
            throw new IllegalArgumentException("maxProgress can't be 0");
    }

    public DownLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
