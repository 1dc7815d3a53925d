/*
 * Passes clicks from its view on to a ChooseMediaParamSettingActivity, with GrowingIO's VdsAgent
 * recording each click before the activity's handler runs.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaResultBackClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor. A null activity only fails at click time, with a
     * NullPointerException after VdsAgent has already seen the click.
     */
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaResultBackClickListener(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Behaves like ChooseMediaAlbumTabClickListener: VdsAgent is notified first, then
        // onMediaOptionClick receives the clicked view unchanged.
        VdsAgent.onClick(this, view);
        this.activity.onMediaOptionClick(view);
    }
}
