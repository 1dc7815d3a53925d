/*
 * When run, hides the FocusView with GONE and reports the change to VdsAgent, so it can be posted
 * to run later.
 */
package app.editor.sticker;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.FocusView;

public class HideFocusDelayedRunnable implements Runnable {
    public final FocusView view;

    public HideFocusDelayedRunnable(FocusView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this.view, View.GONE);
    }
}
