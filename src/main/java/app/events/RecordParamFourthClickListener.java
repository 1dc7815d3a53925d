package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamFourthClickListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamFourthClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Identical to RecordParamThirdClickListener: the click is reported to VdsAgent, then
        // passed on to onChoiceOptionClick.
        VdsAgent.onClick(this, view);
        this.activity.onChoiceOptionClick(view);
    }
}
