package app.mln.ui.helper;

import android.animation.Animator;

/**
 * Base listener that implements only some AnimatorListener methods.
 */
public abstract class EmptyAnimatorListener implements Animator.AnimatorListener {
    /**
     * Only cancel and repeat get empty bodies; subclasses must still implement start and end.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
