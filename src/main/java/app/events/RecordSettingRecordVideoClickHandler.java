/*
 * Sends clicks to RecordParamSettingActivity.onRecordModeClick, shared with
 * RecordSettingTakePhotoClickHandler, so only the view argument distinguishes the two.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordSettingRecordVideoClickHandler implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordSettingRecordVideoClickHandler(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The tracking call comes first, before the mode handler runs.
        VdsAgent.onClick(this, view);
        this.activity.onRecordModeClick(view);
    }
}
