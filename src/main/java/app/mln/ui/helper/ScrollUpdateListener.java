package app.mln.ui.helper;

import android.animation.ValueAnimator;

import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView;

/**
 * Refreshes the scroll view on each animation frame.
 */
public class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BaseScrollSwitchView scrollView;

    public ScrollUpdateListener(BaseScrollSwitchView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The background is recomputed on every frame; the animated value itself is not read.
        scrollView.updateBackground();
    }
}
