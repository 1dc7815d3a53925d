/*
 * When the selector view's animation ends, runs the adapter's default handling and then sets the
 * view's animator field to null, so it no longer refers to the finished animator.
 */
package e.t.g.l.rangebar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mm.recorduisdk.widget.videorangebar.VideoRangeSelectorView;

public class AnimationEndClearer extends AnimatorListenerAdapter {
    public final VideoRangeSelectorView selectorView;

    public AnimationEndClearer(VideoRangeSelectorView selectorView) {
        this.selectorView = selectorView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.selectorView.animator = null;
    }
}
