package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaHideCameraIconClickHandler implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaHideCameraIconClickHandler(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // This target is shared with ChooseMediaShowCameraIconClickHandler. Only the view passed
        // along tells the two sources apart.
        VdsAgent.onClick(this, view);
        this.activity.onCameraIconClick(view);
    }
}
