/*
 * Passes clicks to onRecordResolutionClick, which RecordParamResolution480pClickListener also
 * calls, so the chosen resolution must be read from the view argument.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamResolution1080pClickListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    /**
     * Keeps the activity for the listener's life; a null one fails only when a click arrives.
     */
    public RecordParamResolution1080pClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Another onRecordResolutionClick route. The view reaches the activity only after
        // VdsAgent.onClick returns.
        VdsAgent.onClick(this, view);
        this.activity.onRecordResolutionClick(view);
    }
}
