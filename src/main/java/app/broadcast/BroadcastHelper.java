package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public class BroadcastHelper {

    /**
     * 注册广播收听
     */
    public static final void register(Context context, final BroadcastReceiver receiver, String... values) {
        k.s.a.a localBroadcastManager = k.s.a.a.a(context);

        if (receiver == null) {
            return;
        }

        // An empty action list returns without registering, since a filter with no actions never
        // matches.
        if(values.length == 0){
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < values.length; i++) {
            intentFilter.addAction(values[i]);
        }

        localBroadcastManager.b(receiver, intentFilter);
    }

    /**
     * 发送广播
     */
    public static final void send(Context context, Intent intent) {
        k.s.a.a localBroadcastManager = k.s.a.a.a(context);
        localBroadcastManager.c(intent);
    }

    /**
     * 注销广播
     */
    public static final void unregister(Context context, BroadcastReceiver receiver) {
        // Removes the receiver from both maps under the lock on b. As used here, b maps a receiver
        // to its records and c maps an action to its records.
        if(context == null || receiver == null){
            return;
        }


        k.s.a.a mLocalBroadcastManager = k.s.a.a.a(context);

        synchronized (mLocalBroadcastManager.b) {
            ArrayList<k.s.a.a.c> filters = mLocalBroadcastManager.b.remove(receiver);

            if (filters != null) {
                for (int i=filters.size()-1; i>=0; i--) {
                    k.s.a.a.c filter = filters.get(i);
                    // Each removed record is flagged through d, both in b's list and in c's lists.
                    filter.d = true;
                    for (int j=0; j<filter.a.countActions(); j++) {
                        String action = filter.a.getAction(j);
                        ArrayList<k.s.a.a.c> entries =  mLocalBroadcastManager.c.get(action);
                        if (entries != null) {
                            // Walks backwards, so remove(k) shifts no entry that is still to be
                            // visited.
                            for (int k=entries.size()-1; k>=0; k--) {
                                k.s.a.a.c entry = entries.get(k);
                                if (entry.b == receiver) {
                                    entry.d = true;
                                    entries.remove(k);
                                }
                            }

                            // Drops an action whose list became empty, so c keeps no keys without
                            // receivers.
                            if (entries.size() <= 0) {
                                mLocalBroadcastManager.c.remove(action);
                            }
                        }
                    }
                }
            }
        }



    }


}
