/*
 * Click handler that reports the click to VdsAgent and then closes the crop screen by finishing
 * the activity it was built with.
 */
package app.crop;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.ucrop.UCropActivity;

public class CloseClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public CloseClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        activity.finish();

    }
}
