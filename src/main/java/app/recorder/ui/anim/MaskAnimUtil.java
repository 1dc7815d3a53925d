package app.recorder.ui.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Fades the editors' panels in and out.
 */
public final class MaskAnimUtil {
    private MaskAnimUtil() {
    }

    /** Fades the view out over duration ms and leaves it gone. */
    public static void hideView(View view, long duration) {
        setPanelVisible(view, false, duration);
    }

    /** Fades the view in (visible) or out (gone) over duration ms; a view already so is left alone. */
    public static void setPanelVisible(View view, boolean visible, long duration) {
        int target = visible ? View.VISIBLE : View.GONE;
        if (view == null || view.getVisibility() == target) {
            return;
        }
        Animation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(duration);
        view.startAnimation(fade);
        view.setVisibility(target);
        VdsAgent.onSetViewVisibility(view, target);
    }
}
