package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamOpenFaceMeteringClickListener implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamOpenFaceMeteringClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Forwards to onOpenFaceMeteringClick once VdsAgent.onClick has returned. The activity
        // reference is fixed at construction.
        VdsAgent.onClick(this, view);
        this.activity.onOpenFaceMeteringClick(view);
    }
}
