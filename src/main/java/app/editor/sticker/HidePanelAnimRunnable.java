/*
 * On its first run, builds show and hide animators for the view and stores them on the controller.
 * The show animator moves the view so its center sits midway between the toolbar's height and the
 * anchor's top, and it also shrinks the view to fit that gap when the view is taller. The hide
 * animator reverses it and gets the listener only when it is created. Later runs replay the stored
 * show animator. This needs laid-out views, because it reads their positions and heights.
 */
package app.editor.sticker;

import android.animation.Animator;
import android.view.View;

import app.media.util.AppUtils;

public class HidePanelAnimRunnable implements Runnable {
    public final StickerPanelController controller;
    public final Animator.AnimatorListener listener;
    public final View view;

    public HidePanelAnimRunnable(StickerPanelController controller, View view, Animator.AnimatorListener listener) {
        this.controller = controller;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.controller.showAnimator == null) {
            float targetMaxHeightInPixel = (this.controller.anchorView.getY() - (float) this.controller.toolbarView.getHeight());
            float viewY = this.view.getY();
            float viewHeight = (float) this.view.getHeight();
            float targetScale = targetMaxHeightInPixel / ((float) this.view.getHeight());
            // Example: toolbar height 100 and anchor y 900 give a gap of 800. A view at y 600 with
            // height 400 gets an offset of 600-(400-200+100)=300, so it moves up to span 300..700,
            // centered at 500.
            float offset = viewY - ((targetMaxHeightInPixel / 2.0F - viewHeight / 2.0F) + (float) this.controller.toolbarView.getHeight());
            if (((float) this.view.getHeight()) > targetMaxHeightInPixel) {
                this.controller.showAnimator = AppUtils.createTranslateScaleAnimator(this.view, 0.0F, -offset, 1.0F, targetScale);
                this.controller.hideAnimator = AppUtils.createTranslateScaleAnimator(this.view, -offset, 0.0F, targetScale, 1.0F);
            } else {
                this.controller.showAnimator = AppUtils.createTranslateYAnimator(this.view, 0.0F, -offset);
                this.controller.hideAnimator = AppUtils.createTranslateYAnimator(this.view, -offset, 0.0F);
            }

            this.controller.showAnimator.start();
            this.controller.hideAnimator.addListener(this.listener);
        } else {
            this.controller.showAnimator.start();
        }
    }
}
