// Stand-in for the GrowingIO SDK's client: keeps the user id and the events it is given
// (nothing is sent anywhere).
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbstractGrowingIO {
    /** One tracked event: its name and the variables sent with it, if any. */
    public static final class Event {
        public final String name;
        public final JSONObject variables;

        Event(String name, JSONObject variables) {
            this.name = name;
            this.variables = variables;
        }
    }

    private static final GrowingIO INSTANCE = new GrowingIO();

    private volatile String userId;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public AbstractGrowingIO setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AbstractGrowingIO clearUserId() {
        userId = null;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public AbstractGrowingIO track(String eventName) {
        return track(eventName, null);
    }

    public AbstractGrowingIO track(String eventName, JSONObject variables) {
        events.add(new Event(eventName, variables));
        return this;
    }

    public List<Event> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
