package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaShowCameraIconClickHandler implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaShowCameraIconClickHandler(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // ChooseMediaHideCameraIconClickHandler has the same target. The view passed along is the
        // only thing that tells the two apart.
        VdsAgent.onClick(this, view);
        this.activity.onCameraIconClick(view);
    }
}
