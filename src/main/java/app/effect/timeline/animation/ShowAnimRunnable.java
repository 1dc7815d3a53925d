/*
 * On first run, scales a view about a computed pivot so it fits between the parent view's bottom
 * edge and 12dp above the item, storing a show and a reverse hide scale animator on the presenter
 * with the listener on the hide one; later runs restart the stored show animator.
 */
package app.effect.timeline.animation;

import android.animation.Animator;
import android.view.View;

import app.media.util.AppUtils;

public class ShowAnimRunnable implements Runnable {
    public final FilterAdapterPresenter holder;
    public final View view;
    public final Animator.AnimatorListener listener;

    public ShowAnimRunnable(FilterAdapterPresenter holder, View view, Animator.AnimatorListener listener) {
        this.holder = holder;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (holder.showAnimator == null) {
            float itemY = holder.itemView.getY();
            float itemHeight = holder.parentView.getHeight();
            float parentY = holder.parentView.getY();
            // The parent's bottom edge: its Y plus its height.
            float parentTop = parentY + itemHeight;
            // Space left for the view, keeping a 12dp gap above the item; dividing it by the
            // view's height gives the target scale.
            float offset = itemY - parentTop - AppUtils.dpToPx(12);
            float toScale = offset / (float) view.getHeight();
            float anchor = view.getY();
            // Scaling maps local point y to pivot + (y - pivot) * toScale, so the top (y = 0)
            // lands at anchor + pivot * (1 - toScale); this pivot makes that equal parentTop.
            view.setPivotY((parentTop - anchor) / (1 - toScale));
            view.setPivotX(view.getWidth() / 2);
            holder.showAnimator = AppUtils.createScaleXYAnimator(view, 1, toScale);
            holder.showAnimator.start();

            holder.hideAnimator = AppUtils.createScaleXYAnimator(view, toScale, 1f);
            holder.hideAnimator.addListener(listener);

            FilterAdapterPresenter.setOffset(holder, offset);
        } else {
            holder.showAnimator.start();
        }
    }
}
