/*
 * Stateless click handler that starts a download of a one-id list under the mkOffline label. It
 * passes an OfflineUnzipCallback that carries the click's uptime as the unzip task start time.
 */
package app.web.view;

import android.os.SystemClock;
import android.view.View;

import app.util.CoroutineUtils;
import app.resource2.UserAgentHelper;

public final class MkOfflineClickListener implements View.OnClickListener {

    public static final MkOfflineClickListener INSTANCE = new MkOfflineClickListener();

    @Override
    public void onClick(View v) {
        downloadMkOffline(v);
    }

    private static void downloadMkOffline(View v) {
        long startUnzipTaskTime = SystemClock.uptimeMillis();
        UserAgentHelper.download(CoroutineUtils.listOf("1000777"), "mkOffline", new OfflineUnzipCallback(startUnzipTaskTime));

    }
}
