/*
 * Routes a configuration payload by key to a handler registered in configHandlers. Unknown keys do
 * nothing, a null payload calls reset instead of onConfigUpdate, and any Exception from the
 * handler is logged with the handler's class name rather than rethrown. dispatch reads only
 * configHandlers and never handlersByKey.
 */
package app.config;

import com.galravan.mdlog.MDLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AppConfigDispatcher {
    public static final Map<String, ConfigHandler> handlersByKey = new ConcurrentHashMap<>();
    public static final Map<String, ConfigHandler> configHandlers = new ConcurrentHashMap<>();

    public static void dispatch(String key, JSONObject data) {
        // ConcurrentHashMap rejects null keys, so a null key throws NullPointerException here.
        if (configHandlers.containsKey(key)) {
            ConfigHandler handler = configHandlers.get(key);
            // On this shared concurrent map the key can be removed between containsKey and get, so
            // get can still return null.
            if (handler == null) {
                return;
            }
            try {
                // A null payload goes to reset.
                if (data == null) {
                    handler.reset();
                } else {
                    handler.onConfigUpdate(data);
                }
            } catch (Exception e) {
                MDLog.e("AppConfig", handler.getClass().getSimpleName() + " handle error");
            }
        }

    }
}
