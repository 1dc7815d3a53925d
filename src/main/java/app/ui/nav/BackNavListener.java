/*
 * Click listener for a toolbar navigation button: it runs the same back handling as the system
 * back key, so a tab fragment can still take the press first.
 */
package app.ui.nav;

import android.view.View;

import app.display.DisplayUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BackNavListener implements View.OnClickListener {
    public final ToolbarActivity activity;

    public BackNavListener(ToolbarActivity activity) {
        this.activity = activity;
    }

    @Override @Instrumented public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // DisplayUtils.beforeBackPressed runs first, while the activity is still alive, because
        // onBackPressed may then finish it.
        DisplayUtils.beforeBackPressed(activity);
        activity.onBackPressed();
    }
}
