package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

/**
 * Click listener that reports each click to VdsAgent and then passes the view to onVideoRatio3x4Click.
 */
public class VideoRatio3x4ParamButtonListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public VideoRatio3x4ParamButtonListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent sees the click before the activity handler runs.
        VdsAgent.onClick(this, view);
        activity.onVideoRatio3x4Click(view);
    }
}
