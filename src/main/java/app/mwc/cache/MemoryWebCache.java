package app.mwc.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The MWC engine's in-memory web cache: cached responses by url. Clearing the web cache empties it.
 */
public class MemoryWebCache {
    public final ConcurrentHashMap<String, byte[]> entries = new ConcurrentHashMap<>();
}
