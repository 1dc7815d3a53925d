/*
 * When the owner's background fade is cancelled, this zeroes its innerAlpha and its background
 * paint alpha, so no partial tint stays drawn.
 */
package app.tabs.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ResetAlphaListener extends AnimatorListenerAdapter {

    public final TouchRippleDrawable owner;

    public ResetAlphaListener(TouchRippleDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.innerAlpha = 0;
        owner.backgroundPaint.setAlpha(0);
    }
}
