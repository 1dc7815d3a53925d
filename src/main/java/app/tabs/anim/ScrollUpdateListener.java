/*
 * Scrolls the tab layout horizontally to each animated value, keeping y at 0.
 */
package app.tabs.anim;

import android.animation.ValueAnimator;

import com.talvetra.mls.weight.BaseTabLayout;

public class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BaseTabLayout layout;

    public ScrollUpdateListener(BaseTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reading the value through Number accepts both int and float animators; floats are
        // truncated.
        int x = ((Number) animation.getAnimatedValue()).intValue();
        layout.scrollTo(x, 0);
    }
}
