/*
 * Maps scrolling of a horizontal wheel to zoom on the primary crop view only, scaling about the
 * crop rectangle's centre. Scroll start stops running animations, each scroll step moves the scale
 * by a share of the min-to-max range, and scroll end re-fits the image to the crop bounds.
 */
package app.crop;

import com.talvetra.ucrop.UCropActivity;
import com.talvetra.ucrop.view.widget.HorizontalProgressWheelView;

public class ZoomScrollListener implements HorizontalProgressWheelView.ScrollingListener {

    public final UCropActivity activity;

    public ZoomScrollListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float delta, float totalDistance) {

        if (delta > 0) {

            // The step is delta times one 15000th of the scale range: with max 3, min 1 and delta
            // 150, the target is current + 150 * 2 / 15000 = current + 0.02.
            activity.primaryCropView.zoomInImage(activity.primaryCropView.getCurrentScale()
                    + delta * ((activity.primaryCropView.getMaxScale() - activity.primaryCropView.getMinScale()) / 15000), activity.primaryCropView.cropRect.centerX(), activity.primaryCropView.cropRect.centerY());

        } else {

            // Zoom-out finds the target scale the same way but applies it only if it stays at or
            // above the minimum, so a step that would go below is dropped whole, not clamped.
            float curScale = activity.primaryCropView.getCurrentScale()
                    + delta * ((activity.primaryCropView.getMaxScale() - activity.primaryCropView.getMinScale()) / 15000);

            float px = activity.primaryCropView.cropRect.centerX();
            float py = activity.primaryCropView.cropRect.centerY();

            if (curScale >= activity.primaryCropView.getMinScale()) {

                // postScale takes a factor, so the target is divided by the current scale: going
                // from 1.5 to 1.48 gives about 0.9867.
                activity.primaryCropView.postScale(curScale / activity.primaryCropView.getCurrentScale(), px, py);
            }

        }

    }

    @Override
    public void onScrollStart() {

        activity.primaryCropView.cancelAllAnimations();
    }

    @Override
    public void onScrollEnd() {

        activity.primaryCropView.setImageToWrapCropBounds(true);
    }
}
