package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaClickHandler8 implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaClickHandler8(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Handler9 has the same target. The view passed along is the only thing that tells the two
        // apart.
        VdsAgent.onClick(this, view);
        this.activity.onPickOptionClick(view);
    }
}
