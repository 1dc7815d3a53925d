package app.fep;

import com.galravan.mdlog.MDLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The kit's FEP configs: handlers registered by config name receive each config or event
 * published under that name. A name without a handler is logged and dropped.
 */
public class ConfigStore {
    /** Receives the configs and events of one name. */
    public interface Handler {
        void onConfig(String name, JSONObject data);
    }

    private static volatile ConfigStore instance;

    private final Map<String, Handler> handlers = new HashMap<>();
    private boolean initialized;

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    /** Starts with no handlers; a second call keeps the handlers already registered. */
    public synchronized void init() {
        if (!initialized) {
            handlers.clear();
            initialized = true;
        }
    }

    /** A later handler for the same name replaces the earlier one. */
    public synchronized void register(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public void publish(String name, JSONObject data) {
        Handler handler;
        synchronized (this) {
            handler = handlers.get(name);
        }
        if (handler == null) {
            MDLog.d("ConfigStore", "no handler for " + name);
            return;
        }
        handler.onConfig(name, data);
    }

    public void sendEvent(String name, JSONObject data) {
        publish(name, data);
    }

    /** A checked config's new result goes to the handler of its name. */
    public static void handleUpdateResult(String name, JSONObject response, String params) {
        getInstance().publish(name, response);
    }
}
