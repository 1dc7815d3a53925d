/*
 * On each animation frame, copies the animated value into the scroll view's top padding, keeping
 * the other three padding sides unchanged.
 */
package app.mln.ui.helper;

import android.animation.ValueAnimator;

import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView;

/**
 * Animation listener that applies the animated value as the scroll view's top padding.
 */
public class PaddingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BaseScrollSwitchView scrollView;

    public PaddingAnimatorListener(BaseScrollSwitchView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The (int) cast needs the animator to produce Integer values, as ValueAnimator.ofInt
        // does; Float values would throw ClassCastException.
        scrollView.setPadding(scrollView.getPaddingLeft(),
                (int) animation.getAnimatedValue(),
                scrollView.getPaddingRight(),
                scrollView.getPaddingBottom());
        // The background is refreshed after each padding change.
        scrollView.updateBackground();
    }
}
