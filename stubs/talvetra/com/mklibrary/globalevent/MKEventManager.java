// Stand-in for the MK web SDK's global event manager: listeners register under an env ("native", "mk", ...); an event
// goes out as a local broadcast (or straight to the listeners while no context is set) to the envs it names.
package talvetra.com.mklibrary.globalevent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MKEventManager {
    public static final String ACTION = "com.talvetra.momo.globalevent.ACTION_MK_GLOBAL_EVENT";
    public static final String EXTRA_EVENT = "global_event";

    private static final MKEventManager INSTANCE = new MKEventManager();

    public volatile Context context;
    /** Listeners by env. */
    public final Map<String, List<EventListener>> listenerMap = new HashMap<>();

    public static MKEventManager getInstance() {
        return INSTANCE;
    }

    public interface EventListener {
        void onGlobalEventReceived(Event event);
    }

    public synchronized void register(EventListener listener, String env) {
        List<EventListener> listeners = listenerMap.get(env);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenerMap.put(env, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(EventListener listener) {
        for (List<EventListener> listeners : listenerMap.values()) {
            listeners.remove(listener);
        }
    }

    public void sendEvent(Event event) {
        Context current = context;
        if (current == null) {
            dispatch(event);
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_EVENT, event);
        LocalBroadcastManager.getInstance(current).sendBroadcast(intent);
    }

    /** Calls the listeners of each env the event names, or of every env when it names none. */
    public void dispatch(Event event) {
        List<EventListener> targets = new ArrayList<>();
        synchronized (this) {
            if (event.dstEnvs != null) {
                for (String env : event.dstEnvs) {
                    List<EventListener> listeners = listenerMap.get(env);
                    if (listeners != null) {
                        targets.addAll(listeners);
                    }
                }
            } else {
                for (List<EventListener> listeners : listenerMap.values()) {
                    targets.addAll(listeners);
                }
            }
        }
        for (EventListener listener : targets) {
            listener.onGlobalEventReceived(event);
        }
    }

    public static class Event implements Parcelable {
        public String name;
        public String srcEnv;
        public String[] dstEnvs;
        public Map<String, Object> message;

        public Event(String name) {
            this.name = name;
        }

        @SuppressWarnings("unchecked")
        protected Event(Parcel in) {
            name = in.readString();
            srcEnv = in.readString();
            dstEnvs = in.createStringArray();
            message = in.readHashMap(Event.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(srcEnv);
            dest.writeStringArray(dstEnvs);
            dest.writeMap(message);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Event> CREATOR = new Creator<Event>() {
            @Override
            public Event createFromParcel(Parcel in) {
                return new Event(in);
            }

            @Override
            public Event[] newArray(int size) {
                return new Event[size];
            }
        };
    }
}
