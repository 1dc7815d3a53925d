/*
 * Runs when a rotation animation from OrientationRotator.animateTo ends, and sets the text view
 * from the rotator's angle at that moment. At 0 it is vertical; otherwise it is horizontal and
 * rotated left only at 270. Nothing happens without a text view.
 */
package app.mask.orientation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class OrientationAnimEndListener extends AnimatorListenerAdapter {

    public final OrientationRotator rotator;

    public OrientationAnimEndListener(OrientationRotator rotator) {
        this.rotator = rotator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (rotator.textView != null) {
            if (rotator.angle == 0) {
                rotator.textView.setVertical(true);
            } else {
                rotator.textView.setVertical(false);
                rotator.textView.setRotateLeft(rotator.angle == 270);
            }
        }
    }
}
