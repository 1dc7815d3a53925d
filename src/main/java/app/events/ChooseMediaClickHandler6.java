package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaClickHandler6 implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaClickHandler6(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Handlers 5 and 7 share this target. The view passed along is the only thing that tells
        // them apart.
        VdsAgent.onClick(this, view);
        this.activity.onSourceOptionClick(view);
    }
}
