/*
 * Bridges a view's click to RecordParamSettingActivity.onCloseFaceMeteringClick, recording a
 * GrowingIO VdsAgent click event along the way.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamCloseFaceMeteringClickListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamCloseFaceMeteringClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Forwards to onCloseFaceMeteringClick after VdsAgent.onClick returns, using the activity
        // captured in the constructor.
        VdsAgent.onClick(this, view);
        // The two calls run in sequence with no try block, so if VdsAgent.onClick throws, this
        // handler is skipped.
        this.activity.onCloseFaceMeteringClick(view);
    }
}
