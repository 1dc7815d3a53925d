package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordSettingCloseSourceVideoClickHandler implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordSettingCloseSourceVideoClickHandler(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // This target is shared with RecordSettingOpenSourceVideoClickHandler. Only the view passed
        // along tells the two sources apart.
        VdsAgent.onClick(this, view);
        this.activity.onSourceVideoClick(view);
    }
}
