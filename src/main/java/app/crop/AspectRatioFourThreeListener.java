/*
 * Click handler for one ratio option: it gives both crop views of the activity the target ratio
 * 1.3333, re-fits each image to its crop bounds, then marks the first label as chosen and the
 * other two as not by colouring their text and top icon.
 */
package app.crop;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.ucrop.UCropActivity;

public class AspectRatioFourThreeListener implements View.OnClickListener {

    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final UCropActivity activity;

    public AspectRatioFourThreeListener(UCropActivity activity, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        this.activity = activity;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Both views get the same ratio so their crop frames keep one shape, and each set is
        // followed by a re-fit so the image still covers the new frame.
        activity.primaryCropView.setTargetAspectRatio(1.3333f);
        activity.primaryCropView.setImageToWrapCropBounds(true);

        activity.secondaryCropView.setTargetAspectRatio(1.3333f);
        activity.secondaryCropView.setImageToWrapCropBounds(true);

        firstLabel.setTextColor(activity.selectedColor);
        // Index 1 of getCompoundDrawables is the top drawable, so each label must have a top
        // drawable set or this line throws.
        firstLabel.getCompoundDrawables()[1].setTint(activity.selectedColor);

        secondLabel.setTextColor(activity.unselectedColor);
        secondLabel.getCompoundDrawables()[1].setTint(activity.unselectedColor);

        thirdLabel.setTextColor(activity.unselectedColor);
        thirdLabel.getCompoundDrawables()[1].setTint(activity.unselectedColor);

    }
}
