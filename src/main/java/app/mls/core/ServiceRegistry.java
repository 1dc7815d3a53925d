package app.mls.core;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine services of the process by type, and which of them have been initialised.
 */
public final class ServiceRegistry {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static final Set<Object> initialised = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private ServiceRegistry() {
    }

    public static void register(Class<?> type, Object service) {
        services.put(type, service);
    }

    public static void init(Object service) {
        initialised.add(service);
    }
}
