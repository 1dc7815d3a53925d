/*
 * Resets the activity's crop view when clicked. It cancels running animations, zooms out to the
 * activity's minimum scale, and reapplies fixed settings: max bitmap size 0, scale multiplier 10,
 * a 500 ms wrap animation and target aspect ratio 0. It then fits the image back inside the crop
 * bounds.
 */
package app.imagecrop;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.imagecrop.ImageCropActivity;

public class ResetCropListener implements View.OnClickListener {
    public final ImageCropActivity activity;

    public ResetCropListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.mGestureCropImageView.cancelAllAnimations();
        activity.mGestureCropImageView.zoomOutImage(activity.mMinScale);
        activity.mGestureCropImageView.setMaxBitmapSize(0);
        activity.mGestureCropImageView.setMaxScaleMultiplier(10.0f);
        activity.mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(500L);
        activity.mGestureCropImageView.setTargetAspectRatio(0.0f);
        // Cancelled a second time so that nothing started by the zoom or the setters is still
        // running when the final wrap call is made.
        activity.mGestureCropImageView.cancelAllAnimations();
        activity.mGestureCropImageView.setImageToWrapCropBounds(false);
    }
}
