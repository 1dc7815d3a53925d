package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamResolution540pClickListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamResolution540pClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Identical to RecordParamResolution480pClickListener: the click is reported to VdsAgent,
        // then passed on to onRecordResolutionClick.
        VdsAgent.onClick(this, view);
        this.activity.onRecordResolutionClick(view);
    }
}
