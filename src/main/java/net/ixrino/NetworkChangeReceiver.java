/*
 * Listens for connectivity-change broadcasts. When a listener is set and VOD logging is enabled,
 * it clears the cached IP info that log records carry. If the network is connected, it also
 * schedules an IpInfoTask to fetch that info again. The constructor registers the receiver, so
 * creating an instance is enough to start receiving.
 */
package net.ixrino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.growingio.android.sdk.autoburry.VdsAgent;

import app.video.common.NetworkUtil;
import core.thread.TaskDispatcher;
import app.player.EmptyListener;
import app.player.IpInfoTask;
import player.log.VodLogReporter;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public NetworkChangeReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registering on the application context ties the receiver to the app's lifetime rather
        // than to the caller's context.
        context.getApplicationContext().registerReceiver(this, filter);
    }

    public interface NetworkListener {

    }

    public NetworkListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (listener != null) {
            // The listener must be an EmptyListener; any other implementation throws
            // ClassCastException here.
            EmptyListener listener1 = (EmptyListener) listener;
            if (VodLogReporter.enabled) {
                boolean connected = NetworkUtil.isConnected();
                // Drop the cached IP info; it is fetched again once the network is back.
                synchronized (VodLogReporter.class) {
                    // VodLogReporter.class is the same lock its static synchronized appendIpInfo
                    // holds, so clearing never interleaves with a record copying the four fields.
                    VodLogReporter.ipInfo = null;
                }
                if (connected) {
                    TaskDispatcher.execute(2, new IpInfoTask(listener1));
                }
            }
        }
    }
}
