/*
 * Moves a RalneVan thumb during a value animation. Each frame offsets thumbX from targetValue by
 * the animated value, toward the tick at index. It then refreshes the thumb, notifies progress
 * listeners and redraws.
 */
package app.ralnevan;

import android.animation.ValueAnimator;

import com.mm.recorduisdk.widget.seekbar.RalneVan;

public class RalneVanAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final RalneVan seekBar;
    public final float targetValue;
    public final int index;

    public RalneVanAnimator(RalneVan seekBar, float targetValue, int index) {
        this.seekBar = seekBar;
        this.targetValue = targetValue;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The old thumbX is saved before it is overwritten, so previousThumbX holds the prior
        // frame's position.
        seekBar.previousThumbX = seekBar.thumbX;

        //targetValue大于第index个刻度的位置时从targetValue递减，否则从targetValue递增
        if (((targetValue - (seekBar.tickXPositions[index])) > 0)) {
            // For example, targetValue 120 with the tick at 100 and an animated value of 5 gives a
            // thumbX of 115.
            seekBar.thumbX = targetValue - (float) valueAnimator.getAnimatedValue();
        } else {
            seekBar.thumbX = targetValue + (float) valueAnimator.getAnimatedValue();
        }

        seekBar.refreshThumbPosition(seekBar.thumbX);
        RalneVan.notifyProgressChanged(seekBar, false);
        seekBar.invalidate();
    }
}
