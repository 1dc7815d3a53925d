package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

/**
 * Same as ParamButtonListenerG: reports the click to VdsAgent, then calls onChoiceClick.
 */
public class ParamButtonListenerH implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public ParamButtonListenerH(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent sees the click before the activity handler runs.
        VdsAgent.onClick(this, view);
        activity.onChoiceClick(view);
    }
}
