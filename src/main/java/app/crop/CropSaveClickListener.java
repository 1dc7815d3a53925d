/*
 * Click handler that reports the click to VdsAgent and then hands off to the activity's
 * cropAndSaveImage, where the actual crop and save work happens.
 */
package app.crop;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.ucrop.UCropActivity;

public class CropSaveClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public CropSaveClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        activity.cropAndSaveImage();
    }
}
