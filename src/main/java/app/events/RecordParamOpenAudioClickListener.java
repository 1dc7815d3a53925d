package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamOpenAudioClickListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamOpenAudioClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // The VdsAgent report happens before onAudioClick, so it is recorded even if the
        // activity handler throws.
        VdsAgent.onClick(this, view);
        this.activity.onAudioClick(view);
    }
}
