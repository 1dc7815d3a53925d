package app.imagecrop;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.imagecrop.ImageCropActivity;

/**
 * Puts the crop view back to its starting state on click.
 */
public class ResetCropListener implements View.OnClickListener {
    public final ImageCropActivity activity;

    public ResetCropListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Running animations are stopped first so they cannot overwrite the zoom-out below.
        activity.gestureCropView.cancelAllAnimations();
        activity.gestureCropView.zoomOutImage(activity.minScale);
        activity.gestureCropView.setMaxBitmapSize(0);
        activity.gestureCropView.setMaxScaleMultiplier(10.0f);
        activity.gestureCropView.setImageToWrapCropBoundsAnimDuration(500L);
        activity.gestureCropView.setTargetAspectRatio(0.0f);
        // Stops any animation started by the calls above before the image is fitted to the crop
        // bounds.
        activity.gestureCropView.cancelAllAnimations();
        activity.gestureCropView.setImageToWrapCropBounds(false);
    }
}
