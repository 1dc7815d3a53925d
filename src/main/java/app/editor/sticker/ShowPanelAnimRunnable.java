/*
 * On its first run, shrinks the view with a scale animator so that it fits between the toolbar's
 * bottom and a point 12dp above the anchor. The pivot is placed so the scaled top edge lands on
 * the toolbar's bottom, with the pivot's x at the view's center. Both animators are stored on the
 * controller. The hide animator scales back to 1 and gets the listener once. Later runs replay the
 * stored show animator.
 */
package app.editor.sticker;

import android.animation.Animator;
import android.view.View;

import app.media.util.AppUtils;

public class ShowPanelAnimRunnable implements Runnable {
    public final StickerPanelController controller;
    public final Animator.AnimatorListener listener;
    public final View view;

    public ShowPanelAnimRunnable(StickerPanelController controller, View view, Animator.AnimatorListener listener) {
        this.controller = controller;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.controller.showAnimator == null) {
            float anchorHeight = this.controller.anchorView.getY();
            float titleHeight = (float) this.controller.toolbarView.getHeight();
            float targetMinHeight = this.controller.toolbarView.getY() + titleHeight;
            float targetMaxHeight = (anchorHeight - targetMinHeight) - ((float) AppUtils.dpToPx(12.0F));
            float targetScale = targetMaxHeight / ((float) this.view.getHeight());
            // Scaling about pivot P puts the top at viewY + P(1 - s), so solving for
            // targetMinHeight gives this P. Example: toolbar bottom 100, view y 200, scale 0.764
            // gives a pivot of about -423.7.
            this.view.setPivotY((targetMinHeight - this.view.getY()) / (1.0F - targetScale));
            this.view.setPivotX((float) (this.view.getWidth() / 2));
            this.controller.showAnimator = AppUtils.createScaleXYAnimator(this.view, 1.0F, targetScale);
            this.controller.showAnimator.start();
            this.controller.hideAnimator = AppUtils.createScaleXYAnimator(this.view, targetScale, 1.0F);
            this.controller.hideAnimator.addListener(this.listener);
        } else {
            this.controller.showAnimator.start();
        }
    }
}
