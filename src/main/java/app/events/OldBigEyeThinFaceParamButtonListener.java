/*
 * Sends clicks to RecordParamSettingActivity.onBigEyeThinFaceClick, the target
 * AiBigEyeThinFaceParamButtonListener also uses, so the activity can tell the two sources apart
 * only by the view it receives.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

/**
 * Same as AiBigEyeThinFaceParamButtonListener: reports the click to VdsAgent, then calls onBigEyeThinFaceClick.
 */
public class OldBigEyeThinFaceParamButtonListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public OldBigEyeThinFaceParamButtonListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Tracking comes first, so the click is recorded before the activity handles it.
        VdsAgent.onClick(this, view);
        activity.onBigEyeThinFaceClick(view);
    }
}
