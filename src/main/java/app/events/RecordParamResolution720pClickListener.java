/*
 * Routes a tap to RecordParamSettingActivity.onRecordResolutionClick after GrowingIO's VdsAgent
 * logs it, leaving the handler to identify the resolution from the view.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamResolution720pClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor. A null activity only shows up as a NullPointerException after a
     * click has already been reported.
     */
    public final RecordParamSettingActivity activity;

    public RecordParamResolution720pClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Reports to VdsAgent first, then shares onRecordResolutionClick with
        // RecordParamResolution480pClickListener and RecordParamResolution540pClickListener.
        VdsAgent.onClick(this, view);
        this.activity.onRecordResolutionClick(view);
    }
}
