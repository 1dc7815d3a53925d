package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamFifthClickListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamFifthClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Reports to VdsAgent first, then shares onChoiceOptionClick with the third and fourth
        // listeners.
        VdsAgent.onClick(this, view);
        this.activity.onChoiceOptionClick(view);
    }
}
