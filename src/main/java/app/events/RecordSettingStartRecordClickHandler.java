/*
 * Reports each click to VdsAgent, then passes the clicked view to
 * RecordParamSettingActivity.onStartRecordClick; no other work happens here.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordSettingStartRecordClickHandler implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordSettingStartRecordClickHandler(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Tracking runs first, so the click is recorded even if onStartRecordClick throws.
        VdsAgent.onClick(this, view);
        this.activity.onStartRecordClick(view);
    }
}
