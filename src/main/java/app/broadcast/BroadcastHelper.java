/*
 * Wraps LocalBroadcastManager so broadcasts stay inside the app process. register builds one
 * filter from all the given action strings, send delivers an intent to receivers whose filters
 * match it, and unregister removes a receiver from all its registrations.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastHelper {

    /**
     * 注册广播收听
     */
    public static final void register(Context context, final BroadcastReceiver receiver, String... values) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

        if (receiver == null) {
            return;
        }

        // With no actions nothing is registered, since an IntentFilter with no actions matches no
        // intent.
        if(values.length == 0){
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < values.length; i++) {
            intentFilter.addAction(values[i]);
        }

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * 发送广播
     */
    public static final void send(Context context, Intent intent) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 注销广播
     */
    public static final void unregister(Context context, BroadcastReceiver receiver) {
        // A null context or receiver makes the call do nothing instead of reaching
        // LocalBroadcastManager.
        if(context == null || receiver == null){
            return;
        }


        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }


}
