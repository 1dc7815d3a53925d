// Stand-in for the maker's XE engine (com.momo.xeengine.event): a named event with a text payload sent to the engine.
package com.momo.xeengine.event;

public class DataEvent {
    public final String name;
    public final String content;

    public DataEvent(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
