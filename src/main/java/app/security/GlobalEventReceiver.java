/*
 * Delivers global events carried in a broadcast Intent to listeners registered in a
 * GlobalEventManager. The event is read from the "global_event" extra. When it names target keys
 * in dstEnvs, only the listener lists under those keys are called; otherwise every list in the
 * manager's listenerMap is called. A missing extra does nothing.
 */
package app.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Broadcast receiver for global event manager
 *
 */
public class GlobalEventReceiver extends BroadcastReceiver {
    public final GlobalEventManager manager;

    public GlobalEventReceiver(GlobalEventManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        GlobalEventManager.Event event = intent.getParcelableExtra("global_event");
        if (event != null) {
            if (event.dstEnvs != null) {
                for (String eventName : event.dstEnvs) {
                    List<GlobalEventManager.EventListener> listeners = manager.listenerMap.get(eventName);
                    if (listeners != null) {
                        // Listeners are called on a copy of the list, so a listener that adds or
                        // removes entries during its callback does not break the loop.
                        List<GlobalEventManager.EventListener> cloned = new ArrayList<>(listeners);
                        for (GlobalEventManager.EventListener listener : cloned) {
                            listener.onGlobalEventReceived(event);
                        }
                    }
                }

            } else {
                // With no targets, a listener stored under several keys is called once per key.
                for (Map.Entry<String, List<GlobalEventManager.EventListener>> entry : manager.listenerMap.entrySet()) {
                    List<GlobalEventManager.EventListener> listeners = entry.getValue();
                    if (listeners != null) {
                        List<GlobalEventManager.EventListener> cloned = new ArrayList<>(listeners);
                        for (GlobalEventManager.EventListener listener : cloned) {
                            listener.onGlobalEventReceived(event);
                        }
                    }
                }
            }
        }
    }
}
