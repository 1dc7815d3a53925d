// Stand-in for com.talvetra.mls.fun.java.Event of the maker's MLN Lua engine: an event sent between scripts and
// Java, a name with its data.
package com.talvetra.mls.fun.java;

import java.util.Map;

public class Event {
    public final String name;
    public final Map<String, Object> data;

    public Event(String name, Map<String, Object> data) {
        this.name = name;
        this.data = data;
    }
}
