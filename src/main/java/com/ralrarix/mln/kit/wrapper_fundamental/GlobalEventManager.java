package com.ralrarix.mln.kit.wrapper_fundamental;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Events between the app's environments ("native", "lua", "mk"): a listener registers under its
 * environment, and an event sent to some environments reaches their listeners through an in-process
 * broadcast that GlobalEventReceiver dispatches.
 */
public class GlobalEventManager {
    public static final String ACTION_GLOBAL_EVENT = "com.normelix.yo.globalevent.ACTION_GLOBAL_EVENT";
    public static final String EXTRA_EVENT = "global_event";

    public interface EventListener {
        void onGlobalEventReceived(Event event);
    }

    public static class Event implements Parcelable {
        public String name;
        /** Environments the event goes to; null: every environment. */
        public String[] dstEnvs;
        public String srcEnv;
        public Map<String, Object> message;

        public Event(String name) {
            this.name = name;
        }

        public String[] getDstEnv() {
            return dstEnvs;
        }

        /** Sets the message from a JSON object text; other text leaves it unset. */
        public void setMessageJson(String json) {
            try {
                JSONObject object = new JSONObject(json);
                Map<String, Object> map = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, object.get(key));
                }
                message = map;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /** The message as a JSON object (empty without one). */
        public JSONObject getMessageJson() {
            return message != null ? new JSONObject(message) : new JSONObject();
        }

        protected Event(Parcel in) {
            name = in.readString();
            dstEnvs = in.createStringArray();
            srcEnv = in.readString();
            message = in.readHashMap(getClass().getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeStringArray(dstEnvs);
            dest.writeString(srcEnv);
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

        @Override
        public String toString() {
            return "Event(" + name + ", " + srcEnv + " -> " + java.util.Arrays.toString(dstEnvs) + ", " + message + ")";
        }
    }

    private static volatile GlobalEventManager instance;

    /** The application context the events are broadcast in. */
    public Context context;
    /** Listeners by environment. */
    public final Map<String, List<EventListener>> listenerMap = new HashMap<>();

    public static GlobalEventManager getInstance() {
        if (instance == null) {
            synchronized (GlobalEventManager.class) {
                if (instance == null) {
                    instance = new GlobalEventManager();
                }
            }
        }
        return instance;
    }

    public void register(EventListener listener, String env) {
        List<EventListener> listeners = listenerMap.get(env);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenerMap.put(env, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EventListener listener, String env) {
        List<EventListener> listeners = listenerMap.get(env);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Sends the event; nothing is sent before the context is set. */
    public void sendEvent(Event event) {
        if (context == null || event == null) {
            return;
        }
        Intent intent = new Intent(ACTION_GLOBAL_EVENT);
        intent.putExtra(EXTRA_EVENT, event);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
