package app.crop;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.ucrop.UCropActivity;

/**
 * Click handler that turns both crop views by 90 in one step and re-fits each image to its crop
 * bounds, so the two views keep the same angle.
 */
public class RotateRightClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateRightClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // The re-fit follows each turn so the rotated image covers the crop frame again.
        activity.primaryCropView.postRotate(90);
        activity.primaryCropView.setImageToWrapCropBounds(true);

        activity.secondaryCropView.postRotate(90);
        activity.secondaryCropView.setImageToWrapCropBounds(true);
    }
}
