/*
 * Listens to a sticker container and ignores sticker changes. When a show is requested after
 * hidden was set, it brings the stored view back with a combined fade and scale animation and
 * marks it visible. Nothing in this class sets hidden to true.
 */
package app.mask.orientation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;

import app.media.util.AppUtils;

public abstract class StickerHideAnimator implements StickerContainerView.Listener {

    public View view;

    /**
     * Starts false. onShowRequested() acts only when it is true and always clears it, so each setting triggers
     * at most one show.
     */
    public boolean hidden = false;

    public Interpolator interpolator;

    public StickerHideAnimator(View view) {
        this.view = view;
        // Applies only to the scale part of the show animation; the alpha part keeps whatever
        // timing AppUtils gives it.
        this.interpolator = new AccelerateInterpolator();
    }

    @Override
    public void onStickerChanged(StickerView stickerView) {

    }

    @Override
    public void onShowRequested() {
        if (hidden) {
            // view must be non-null whenever hidden is true, because it is used below without a
            // check.
            View view = this.view;

            final Animation scaleAnimation = AppUtils.createScaleAnimation(0f, 1f, 150);
            scaleAnimation.setInterpolator(interpolator);
            view.startAnimation(AppUtils.combineAnimations(
                    AppUtils.createAlphaAnimation(0f, 1f, 150), scaleAnimation));
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }
        hidden = false;
    }

}
