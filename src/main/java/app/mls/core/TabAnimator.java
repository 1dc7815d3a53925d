package app.mls.core;

import android.animation.ValueAnimator;
import android.view.View;

import app.base.motion.geometry.model.Offset;

/**
 * The small shake of the bottom tab bar on a tab switch: the view starts shifted by the offset and
 * swings back to rest, frequency times a second, fading out over the duration.
 */
public class TabAnimator {
    private long startDelay;
    private Offset offset = new Offset(0f, 0f);
    private float frequency;
    private float durationSeconds;

    /**
     * @param startDelay      ms before the swing starts
     * @param offset          where the swing starts, in px
     * @param frequency       swings a second
     * @param durationSeconds how long until the view is at rest
     */
    public void animate(int startDelay, Offset offset, float frequency, float durationSeconds) {
        this.startDelay = startDelay;
        this.offset = offset;
        this.frequency = frequency;
        this.durationSeconds = durationSeconds;
    }

    /** Runs the swing set by animate on the view. */
    public void attach(final View view) {
        final float dx = offset.getX();
        final float dy = offset.getY();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(startDelay);
        animator.setDuration((long) (durationSeconds * 1000));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = animation.getAnimatedFraction();
                double swing = (1 - p) * Math.cos(2 * Math.PI * frequency * durationSeconds * p);
                view.setTranslationX((float) (dx * swing));
                view.setTranslationY((float) (dy * swing));
            }
        });
        animator.start();
    }
}
