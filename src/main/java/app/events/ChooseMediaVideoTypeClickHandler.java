package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaVideoTypeClickHandler implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaVideoTypeClickHandler(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // ChooseMediaPhotoTypeClickHandler and ChooseMediaMixTypeClickHandler share this target.
        // The view passed along is the only thing that tells them apart.
        VdsAgent.onClick(this, view);
        this.activity.onMediaTypeClick(view);
    }
}
