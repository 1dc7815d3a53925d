/*
 * On first run, builds a pair of animators that lift a view into the free space between the parent
 * view's height and the item's Y, also shrinking it when it is taller than that space. Both are
 * stored on the presenter, the show animator is started, and the listener goes on the hide
 * animator. Later runs only restart the stored show animator.
 */
package app.effect.timeline.animation;

import android.animation.Animator;
import android.view.View;

import app.media.util.AppUtils;

public class HideAnimRunnable implements Runnable {

    public final FilterAdapterPresenter holder;
    public final View view;
    public final Animator.AnimatorListener listener;

    public HideAnimRunnable(FilterAdapterPresenter holder, View view, Animator.AnimatorListener listener) {

        this.holder = holder;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A non-null showAnimator means both animators were already built, so the geometry is
        // measured only once.
        if (holder.showAnimator == null) {
            float itemY = holder.itemView.getY();
            float itemHeight = holder.parentView.getHeight();
            float selfY = view.getY();
            float h = view.getHeight();
            // Free space above the item: item Y minus the parent's height, e.g. itemY 800 and
            // parent height 200 give 600.
            float newHeight = itemY - itemHeight;
            float newScale = newHeight / (float) view.getHeight();

            // Shift that centres the view in the free space, which starts at the parent height;
            // e.g. selfY 700, h 400 and the numbers above give 700 - (300 - 200 + 200) = 400, so
            // the view moves up 400 without scaling, since 400 is not over 600.
            float animY = selfY - (newHeight / 2 - h / 2 + itemHeight);

            // taller than the free space: move and shrink, otherwise only move
            boolean needHoldHeight = h > newHeight;
            if (needHoldHeight) {
                holder.showAnimator = AppUtils.createTranslateScaleAnimator(view, 0, -animY, 1f, newScale);
                holder.hideAnimator = AppUtils.createTranslateScaleAnimator(view, -animY, 0, newScale, 1f);
            } else {
                holder.showAnimator = AppUtils.createTranslateYAnimator(view, 0, -animY);
                holder.hideAnimator = AppUtils.createTranslateYAnimator(view, -animY, 0);
            }
            holder.showAnimator.start();
            // Only the hide animator gets the listener, so it sees the return animation and not
            // the show one.
            holder.hideAnimator.addListener(listener);

            FilterAdapterPresenter.setOffset(holder, newHeight);
        } else {
            holder.showAnimator.start();
        }

    }
}
