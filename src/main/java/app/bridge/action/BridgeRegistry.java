package app.bridge.action;

import java.util.HashMap;
import java.util.Map;

/**
 * Actions by namespace and name ("media"/"customRecord"), registered by the module Applications
 * and looked up by the web and Lua bridges.
 */
public final class BridgeRegistry {

    private static final Map<String, ActionHandler> handlers = new HashMap<>();

    private BridgeRegistry() {}

    public static synchronized void register(String namespace, String name, ActionHandler handler) {
        handlers.put(namespace + "/" + name, handler);
    }

    public static synchronized ActionHandler find(String namespace, String name) {
        return handlers.get(namespace + "/" + name);
    }
}
