package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaClickHandler2 implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaClickHandler2(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Handler1 has the same target. The view passed along is the only thing that tells the two
        // apart.
        VdsAgent.onClick(this, view);
        this.activity.onFilterOptionClick(view);
    }
}
