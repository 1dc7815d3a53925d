/*
 * Stateless click handler, shared through INSTANCE, that passes the string launch and a new
 * LaunchTask to the OfflineManager singleton's execute on every click.
 */
package app.web.view;

import android.view.View;

import mklib.core.offline.OfflineManager;
import app.offline.download.LaunchTask;

public final class LaunchEventClickListener implements View.OnClickListener {

    public static final LaunchEventClickListener INSTANCE = new LaunchEventClickListener();

    @Override
    public void onClick(View v) {
        sendLaunchEvent(v);
    }

    private static void sendLaunchEvent(View it) {
        OfflineManager.getInstance().execute("launch", new LaunchTask());

    }
}
