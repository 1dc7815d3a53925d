/*
 * Forwards clicks from its view to RecordParamSettingActivity.onAudioClick, with GrowingIO's
 * VdsAgent recording each click first.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public class RecordParamCloseAudioClickListener implements View.OnClickListener {
    /**
     * Final and set once. The listener keeps this activity reachable for as long as any view holds
     * the listener.
     */
    public final RecordParamSettingActivity activity;

    public RecordParamCloseAudioClickListener(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Same routing as RecordParamOpenAudioClickListener: VdsAgent sees the click before
        // onAudioClick handles the view.
        VdsAgent.onClick(this, view);
        this.activity.onAudioClick(view);
    }
}
