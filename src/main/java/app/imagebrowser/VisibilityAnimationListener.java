/*
 * Sets a view's final visibility when its slide animation ends and reports the change to the
 * VdsAgent tracker. When hideOnEnd is true the view ends GONE, otherwise VISIBLE; toggleBars
 * passes whether the view was visible when the slide began.
 */
package app.imagebrowser;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

import app.photo.AnimationListenerAdapter;

public class VisibilityAnimationListener extends AnimationListenerAdapter {
    public final View target;
    public final boolean hideOnEnd;

    public VisibilityAnimationListener(View view, boolean hideOnEnd) {
        super();
        this.target = view;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = this.target;
        int visibility = this.hideOnEnd ? View.GONE : View.VISIBLE;
        view.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(view, visibility);
    }
}
