package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordSettingOpenSourceVideoClickHandler implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordSettingOpenSourceVideoClickHandler(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // RecordSettingCloseSourceVideoClickHandler has the same target. The view passed along is
        // the only thing that tells the two apart.
        VdsAgent.onClick(this, view);
        this.activity.onSourceVideoClick(view);
    }
}
