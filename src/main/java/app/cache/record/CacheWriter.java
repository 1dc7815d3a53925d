package app.cache.record;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page records written so far, by record key; a later record under a key replaces the earlier.
 */
public class CacheWriter {
    private static final CacheWriter INSTANCE = new CacheWriter();

    public final Map<String, PageRecord> records = new ConcurrentHashMap<>();

    public static CacheWriter getInstance() {
        return INSTANCE;
    }

    public void put(String key, PageRecord record) {
        records.put(key, record);
    }
}
