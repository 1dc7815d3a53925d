package app.crop;

import com.talvetra.ucrop.UCropActivity;
import com.talvetra.ucrop.view.widget.HorizontalProgressWheelView;

public class RotateScrollListener implements HorizontalProgressWheelView.ScrollingListener {

    public final UCropActivity activity;

    public RotateScrollListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float delta, float totalDistance) {

        // Wheel distance is scaled down 42 to 1, so a 42-unit scroll gives postRotate(1). Both views
        // turn together so they keep the same angle.
        activity.primaryCropView.postRotate(delta / 42);
        activity.secondaryCropView.postRotate(delta / 42);
    }

    @Override
    public void onScrollStart() {

        // Running animations are stopped so they don't fight the drag.
        activity.primaryCropView.cancelAllAnimations();
        activity.secondaryCropView.cancelAllAnimations();
    }

    @Override
    public void onScrollEnd() {

        // After the drag, each image is re-fitted to cover its crop bounds.
        activity.primaryCropView.setImageToWrapCropBounds(true);
        activity.secondaryCropView.setImageToWrapCropBounds(true);
    }
}
