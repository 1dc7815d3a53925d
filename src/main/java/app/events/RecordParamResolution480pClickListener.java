package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamResolution480pClickListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamResolution480pClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // VdsAgent is notified before the activity's onRecordResolutionClick, which then gets the
        // clicked view as passed in.
        VdsAgent.onClick(this, view);
        this.activity.onRecordResolutionClick(view);
    }
}
