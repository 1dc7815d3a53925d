/*
 * Carries out the transitions chosen by OrientationStateMachine. It rotates the views in
 * rotateViews through one lazily created ValueAnimator and records the logical angle in angle and
 * config. The logical angle and the view rotation differ: angle 270 pairs with a view rotation of
 * 90, and angle 90 with -90.
 */
package app.mask.orientation;

import android.animation.ValueAnimator;
import android.view.View;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.widget.OrientationTextView;

import app.camera.config.CameraConfig;

public class OrientationRotator extends OrientationStateMachine {

    /**
     * 当前角度
     */
    public int angle = 0;

    public CameraConfig config;

    public View[] rotateViews;

    public OrientationTextView textView;

    public ValueAnimator animator;

    /**
     * Reads rotateViews again on every frame and skips null entries.
     */
    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            View[] rotateViews = OrientationRotator.this.rotateViews;
            if (rotateViews != null && rotateViews.length > 0) {
                for (View view : rotateViews) {
                    if (view != null) {
                        view.setRotation(value);
                    }
                }
            }
        }
    };

    /**
     * 恢复竖屏
     */
    @Override
    public void resetOrientation() {
        // Start from the views' current rotation; angle alone may not match it.
        float start = angle;
        // Only the first non-null view is read. After angle 270 the views sit at 90, so the reset
        // runs from 90 to 0 rather than from 270 to 0.
        if (rotateViews != null) {
            for (View view : rotateViews) {
                if (view != null) {
                    start = view.getRotation();
                    break;
                }
            }
        }
        animateTo(start, 0);
        angle = 0;
        applyConfig();
    }

    /**
     * 倒置
     */
    @Override
    public void flipUpsideDown() {
        angle = 180;
        applyConfig();
    }

    /**
     * Does nothing while config is null; angle still changes, but it is only written on a later
     * call.
     */
    public final void applyConfig() {
        if (config != null) {
            config.angle = angle;
            MDLog.i("setConfig", String.valueOf(config.angle));
        }
    }

    /**
     * Listeners are attached only when the animator is first created; later calls reuse it with
     * new values.
     */
    public final void animateTo(float start, float end) {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.addUpdateListener(updateListener);

            animator.addListener(new OrientationAnimEndListener(this));
        }
        animator.setFloatValues(start, end);
        animator.setDuration(200);
        animator.start();
    }

}
