/*
 * Hides a view once a view animation finishes, setting it to GONE and reporting that visibility
 * change to the VdsAgent hook; start and repeat events do nothing.
 */
package app.effect.timeline;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class HideAnimationListener implements Animation.AnimationListener {
    public final View view;

    public HideAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view also stops taking layout space.
        view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view, View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
