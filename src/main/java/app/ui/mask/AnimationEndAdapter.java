package app.ui.mask;

import android.view.animation.Animation;

/**
 * An animation listener for those who only care about the end: start and repeat do nothing.
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
