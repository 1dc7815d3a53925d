// Stand-in for the MK web SDK's global event receiver (mklib): hands each broadcast event to the manager's listeners.
package mklib.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import talvetra.com.mklibrary.globalevent.MKEventManager;

public class GlobalEventReceiver extends BroadcastReceiver {
    public final MKEventManager manager;

    public GlobalEventReceiver(MKEventManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MKEventManager.Event event = intent.getParcelableExtra(MKEventManager.EXTRA_EVENT);
        if (event != null) {
            manager.dispatch(event);
        }
    }
}
