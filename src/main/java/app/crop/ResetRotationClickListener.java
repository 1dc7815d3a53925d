/*
 * Click handler that turns both crop views back to angle zero and re-fits each image to its crop
 * bounds, keeping the two views at the same angle.
 */
package app.crop;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.ucrop.UCropActivity;

public class ResetRotationClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public ResetRotationClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // The view is rotated by the negated current angle: at 37, postRotate(-37) is applied.
        activity.primaryCropView.postRotate(-activity.primaryCropView.getCurrentAngle());
        activity.primaryCropView.setImageToWrapCropBounds(true);

        activity.secondaryCropView.postRotate(-activity.secondaryCropView.getCurrentAngle());
        activity.secondaryCropView.setImageToWrapCropBounds(true);
    }
}
