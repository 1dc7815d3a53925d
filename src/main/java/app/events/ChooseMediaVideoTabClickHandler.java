package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaVideoTabClickHandler implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaVideoTabClickHandler(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // ChooseMediaAllTabClickHandler has the same target. The view passed along is the only
        // thing that tells the two apart.
        VdsAgent.onClick(this, view);
        this.activity.onTabClick(view);
    }
}
