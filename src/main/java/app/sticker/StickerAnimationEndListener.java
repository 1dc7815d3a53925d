/*
 * Forwards the end of a view Animation to its StickerContainerView by calling handleAnimationEnd.
 */
package app.sticker;

import android.view.animation.Animation;

import com.mm.recorduisdk.widget.sticker.StickerContainerView;

public class StickerAnimationEndListener implements Animation.AnimationListener {

    /**
     * The container that is told when the animation finishes.
     */
    public final StickerContainerView view;

    public StickerAnimationEndListener(StickerContainerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.handleAnimationEnd();
    }

    /**
     * Repeat and start events are ignored, so only the end reaches the container.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
