package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaSecondClickListener implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaSecondClickListener(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Behaves like ChooseMediaFirstClickListener: VdsAgent is notified first, then
        // onMediaOptionClick receives the clicked view unchanged.
        VdsAgent.onClick(this, view);
        this.activity.onMediaOptionClick(view);
    }
}
