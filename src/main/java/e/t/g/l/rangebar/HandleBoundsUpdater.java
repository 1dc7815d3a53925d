/*
 * On each animation frame, sets the handle's bounds to the animated width at the selector view's
 * full height and redraws the view.
 */
package e.t.g.l.rangebar;

import android.animation.ValueAnimator;

import com.mm.recorduisdk.widget.videorangebar.VideoRangeSelectorView;

public class HandleBoundsUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VideoRangeSelectorView selectorView;
    public final RangeHandle handle;

    public HandleBoundsUpdater(VideoRangeSelectorView selectorView, RangeHandle handle) {
        this.selectorView = selectorView;
        this.handle = handle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an integer animator, such as ValueAnimator.ofInt; a float one throws
        // ClassCastException.
        int animatedValue = (Integer) animation.getAnimatedValue();
        this.handle.setBounds(0, 0, animatedValue, this.selectorView.getHeight());
        this.selectorView.invalidate();
    }
}
