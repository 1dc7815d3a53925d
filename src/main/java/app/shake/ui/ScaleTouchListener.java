/*
 * Touch listener that gives a view a pressed look: it animates targetView's scale on press and
 * release, then hands every event to clickView so that view still handles taps as usual. The view
 * passed to onTouch is ignored, so the scaled view and the one that receives the events may
 * differ.
 */
package app.shake.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.normelix.yo.ui.shake.YoShakeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleTouchListener implements View.OnTouchListener {
    /**
     * May be null; then no animation runs but events are still forwarded.
     */
    public final View targetView;
    public final float scale;
    public final long duration;
    public final View clickView;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ViewPropertyAnimator releaseScaledX;
        ViewPropertyAnimator releaseScaled;
        ViewPropertyAnimator releaseTimed;
        ViewPropertyAnimator pressAnimator;
        ViewPropertyAnimator pressScaled;
        ViewPropertyAnimator releaseAnimator;
        View scaleTargetView = this.targetView;
        float f = this.scale;
        long j = this.duration;
        View clickedView = this.clickView;
        int i = YoShakeFragment.INIT_FLAG;
        Intrinsics.checkNotNullParameter(clickedView, "$this_addClickScale");
        int action = event.getAction();
        // ACTION_DOWN scales to `scale`. UP and CANCEL restore 1.0.
        // MOVE and other actions change nothing. E.g. scale 0.9 and duration 100 shrink the view
        // to 90 % over 100 ms.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            } else if (!(scaleTargetView == null || (releaseAnimator = scaleTargetView.animate()) == null || (releaseScaledX = releaseAnimator.scaleX(1.0f)) == null || (releaseScaled = releaseScaledX.scaleY(1.0f)) == null || (releaseTimed = releaseScaled.setDuration(j)) == null)) {
                // Release always returns to scale 1.0, whatever scale was set on press.
                releaseTimed.start();
            }
        } else if (!(scaleTargetView == null || (pressAnimator = scaleTargetView.animate()) == null || (pressAnimator = pressAnimator.scaleX(f)) == null || (pressScaled = pressAnimator.scaleY(f)) == null || (pressScaled = pressScaled.setDuration(j)) == null)) {
            pressScaled.start();
        }
        // The return value is clickView's answer; if it returns false for ACTION_DOWN, the
        // platform sends no further events of that gesture to this listener, so release would not
        // be animated.
        return clickedView.onTouchEvent(event);
    }

    public ScaleTouchListener(View view, float scale, long duration, View viewToTriggerClick) {
        this.targetView = view;
        this.scale = scale;
        this.duration = duration;
        this.clickView = viewToTriggerClick;
    }
}
