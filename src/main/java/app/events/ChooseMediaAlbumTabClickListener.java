/*
 * Forwards each click on its view to the choose-media activity's onMediaOptionClick, after first
 * reporting the click to VdsAgent.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public class ChooseMediaAlbumTabClickListener implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaAlbumTabClickListener(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // Reported before the activity acts, so tracking records the click even if
        // onMediaOptionClick throws.
        VdsAgent.onClick(this, view);
        this.activity.onMediaOptionClick(view);
    }
}
