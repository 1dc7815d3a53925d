/*
 * Reports each click to VdsAgent, then hands the clicked view to the choose-media activity's
 * onFinishGotoClick; the listener holds no state beyond the activity it was built with.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaGotoPageClickHandler implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaGotoPageClickHandler(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.onFinishGotoClick(view);
    }
}
