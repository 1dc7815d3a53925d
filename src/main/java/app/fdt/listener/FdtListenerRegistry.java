/*
 * Exposes one shared public registry instance whose concurrent map ties string keys to callbacks
 * that receive a token string.
 */
package app.fdt.listener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FdtListenerRegistry {
    public interface Callback {
        void onResult(String token);
    }

    public static FdtListenerRegistry instance = new FdtListenerRegistry();

    public Map<String, Callback> listeners = new ConcurrentHashMap<>();
}
