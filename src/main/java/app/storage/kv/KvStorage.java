/*
 * Contract for a key-value engine used by KvFacade: typed getters that take a fallback default,
 * single and bulk puts that report success, key listing, removal and presence checks.
 */
package app.storage.kv;

import android.content.ContentValues;
import android.os.Parcelable;

/**
 * KV存储引擎
 */
public interface KvStorage  {
    boolean getBoolean(String key, boolean defaultValue);
    int getInt(String key, int defaultValue);
    long getLong(String key, Long defaultValue);
    double getDouble(String key, Double defaultValue);
    String getString(String key, String defaultValue);
    /**
     * The only getter that may throw a checked InterruptedException.
     */
    float getFloat(String key, Float defaultValue) throws InterruptedException;
    <T extends Parcelable> T getParcelable(String key, Class<T> tClass);

    boolean putValue(String k, Object v);

    boolean putAll(ContentValues contentValues);

    String[] getAllKeys();

    void remove(String k);

    boolean contains(String k);
}
