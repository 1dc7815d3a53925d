/*
 * Callback contract: an implementer is handed Event objects through onEventReceive.
 */
package app.mls.event;

import com.talvetra.mls.fun.java.Event;

public interface EventReceiver {
    public void onEventReceive(Event event);
}
