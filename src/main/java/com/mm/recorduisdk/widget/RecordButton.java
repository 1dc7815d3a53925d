package com.mm.recorduisdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import app.editor.sticker.ShaderCircleDrawable;

/**
 * The round record button that follows the record pager: while the pager slides its ring turns
 * into a gradient by the slide progress, and finishSlide runs the ring on to the full gradient.
 */
public class RecordButton extends View {
    public final ShaderCircleDrawable circleDrawable;
    /** The ring's plain colour, shown while nothing slides. */
    public int circleColor = Color.WHITE;
    public float slideProgress;
    public ValueAnimator animator;
    /** Told when the button comes back to rest (the record fragment's RecordButtonCallback). */
    public Object slideListener;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleDrawable = new ShaderCircleDrawable(context, attrs, 0, 0);
        circleDrawable.paint.setColor(circleColor);
        circleDrawable.setCallback(this);
    }

    public void setSlideProgress(float progress) {
        slideProgress = progress;
        circleDrawable.setProgress(progress);
        invalidate();
    }

    /** Runs the ring from where it is to the full gradient. */
    public void finishSlide() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(slideProgress, 1f);
        animator.setDuration(200L);
        animator.addUpdateListener(a -> setSlideProgress((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circleDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        return who == circleDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circleDrawable.draw(canvas);
    }
}
