package app.mls.adapter;

import java.util.Map;

import app.mls.core.ScriptFunction;

/**
 * Global events as scripts see them: post to environments, and listen with script functions.
 */
public interface GlobalEventAdapter {
    void postEvent(String eventName, String[] argvs, Map parameters);

    void removeListeners(String name, ScriptFunction... funcs);

    void addLuaListener(String name, ScriptFunction func);

    void addGlobalListener(String name, ScriptFunction func);
}
