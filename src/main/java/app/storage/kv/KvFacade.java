/*
 * Static entry point over KvStorage engines handed out by KvStoreManager, configured through the
 * KvConfig bean found in BeanContainer. Plain getters read from getStore(0) and fall back to the
 * caller's default when no store exists. The IfEnabled getters first check KvConfig.isEnabled,
 * then read from getStore(1). Every put writes to both the MMKV-named store and the memory store
 * with the same index, and reports the result of whichever one dataStoreUse selects. Lookups by
 * storage id use the same switch to pick one of the two stores.
 */
package app.storage.kv;

import android.content.ContentValues;
import android.os.Parcelable;

import app.bean.container.BeanContainer;
import app.webview.config.WebCacheListener;

import com.galravan.mdlog.MDLog;

import kotlin.jvm.internal.Intrinsics;

/**
 * KV存储门面
 */
public class KvFacade {

    /**
     * Counts the reports logError makes while a listener is set; it stops rising at 100.
     */
    public static int logCount;

    /**
     * Set through setListener; logError counts a report only while this is non-null.
     */
    public static KvListener listener;

    public static String tag;

    /**
     * Set by the application before KvStoreManager.init; it is also passed there as the MMKV root dir.
     */
    public static String defaultStorageId;

    public static Object storageProvider;

    public static void setListener(KvListener kvListener) {
        listener = kvListener;
    }

    public static void setDefaultStorageId(String storageId) {
        defaultStorageId = storageId;
    }

    /**
     * Takes the MMKV store for the id when dataStoreUse is true, otherwise the memory store. A
     * missing store and a null key array both become an empty array, so callers never receive
     * null.
     */
    public static String[] getKeys(String id) {
        String[] keys;
        Boolean dataStoreUse = dataStoreUse();
        Intrinsics.checkNotNullExpressionValue(dataStoreUse, "dataStoreUse()");
        KvStorage store;
        if (dataStoreUse) {
            store = KvStoreManager.getMmkvStoreById(id);
        } else {
            store = KvStoreManager.getMemStoreById(id);
        }
        if (store == null) {
            keys = null;
        } else {
            keys = store.getAllKeys();
        }
        return keys != null ? keys : new String[0];
    }

    public static boolean isEnabled() {
        return BeanContainer.getBean(KvConfig.class).isEnabled();
    }

    public static String getConfigStorageId() {
        return BeanContainer.getBean(KvConfig.class).getStorageId();
    }

    /**
     * Uses the same MMKV-or-memory choice as getKeys; returns null when no store exists for the
     * id.
     */
    public static <T extends Parcelable> T getParcelable(String id, String key, Class<T> cls) {
        Boolean dataStoreUse = dataStoreUse();
        Intrinsics.checkNotNullExpressionValue(dataStoreUse, "dataStoreUse()");
        KvStorage store;
        if (dataStoreUse) {
            store = KvStoreManager.getMmkvStoreById(id);
        } else {
            store = KvStoreManager.getMemStoreById(id);
        }
        if (store != null) {
            return store.getParcelable(key, cls);
        }
        return null;
    }

    /**
     * Reads only from getStore(0), whatever dataStoreUse says; with no store the default is
     * returned unchanged.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        KvStorage store = KvStoreManager.getStore(0);
        if (store != null) {
            return store.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static int getIntOrDefault(String key, Integer defaultValue) {
        // defaultValue is unboxed before any lookup, so a null default throws NullPointerException
        // even when a store exists.
        int intValue = defaultValue;
        KvStorage store = KvStoreManager.getStore(0);
        if (store != null) {
            intValue = store.getInt(key, intValue);
        }
        return intValue;
    }

    public static int getInt(String key, int defaultValue) {
        return getIntOrDefault(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getLongOrDefault(key, defaultValue);
    }

    /**
     * Like getIntOrDefault, the default is unboxed first, so a null default throws
     * NullPointerException before any store is consulted.
     */
    public static long getLongOrDefault(String key, Long defaultValue) {
        long longValue = defaultValue;
        KvStorage store = KvStoreManager.getStore(0);
        if (store != null) {
            return store.getLong(key, Long.valueOf(longValue));
        }
        return longValue;
    }

    public static String getString(String key, String defaultValue) {
        KvStorage store = KvStoreManager.getStore(0);
        if (store == null) {
            return defaultValue;
        }
        // A store may return null. The caller's default is put back, so the result is null only
        // when defaultValue is null.
        String string = store.getString(key, defaultValue);
        return string != null ? string : defaultValue;
    }

    /**
     * When the config is disabled, stores are never touched and the default is returned.
     */
    public static boolean getBooleanIfEnabled(String key, boolean defaultValue) {
        KvStorage store;
        if (isEnabled() && (store = KvStoreManager.getStore(1)) != null) {
            return store.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Reads only when the store already contains the key, so a missing key yields def without
     * asking the store. A null def throws NullPointerException on either path because it is
     * unboxed.
     */
    public static double getDoubleIfEnabled(String key, Double def) {
        KvStorage store;
        if (isEnabled() && (store = KvStoreManager.getStore(1)) != null && store.contains(key)) {
            double doubleValue = def;
            KvStorage currentStore = KvStoreManager.getStore(1);
            if (currentStore != null) {
                return currentStore.getDouble(key, (Double) doubleValue);
            }
            return doubleValue;
        }
        return def.doubleValue();
    }

    /**
     * Declares InterruptedException only because KvStorage.getFloat does, and passes it on.
     */
    public static float getFloatIfEnabled(String k, Float defaultValue) throws InterruptedException {
        if (!isEnabled()) {
            return defaultValue.floatValue();
        }
        float floatValue = defaultValue;
        KvStorage store = KvStoreManager.getStore(1);
        if (store != null) {
            return store.getFloat(k, (Float) floatValue);
        }
        return floatValue;
    }

    public static int getIntIfEnabled(String k, int defaultValue) {
        KvStorage store;
        if (isEnabled() && (store = KvStoreManager.getStore(1)) != null) {
            return store.getInt(k, defaultValue);
        }
        return defaultValue;
    }

    /**
     * A null default throws NullPointerException through unboxing, whether or not the config is
     * enabled.
     */
    public static long getLongIfEnabled(String k, Long defaultValue) {
        if (!isEnabled()) {
            return defaultValue.longValue();
        }
        long longValue = defaultValue;
        KvStorage store = KvStoreManager.getStore(1);
        if (store != null) {
            return store.getLong(k, (Long) longValue);
        }
        return longValue;
    }

    /**
     * Always writes a log line; a null error logs the text "null" as its message. The counter
     * rises only while a listener is set and has fewer than 100 reports, so it never goes past
     * 100.
     */
    public static void logError(String key, String dataKey, Throwable error) {
        MDLog.e("KV", "logEvent key=%s, errorMsg=%s, dataKey=%s", key, error != null ? error.getMessage() : "null", dataKey);
        KvListener kvListener = listener;
        // 最多上报 100 次
        if (kvListener != null && logCount < 100) {
            logCount++;
            WebCacheListener webCacheListener = (WebCacheListener) kvListener;
        }
    }

    /**
     * Removes the key from both stores for the id, whatever dataStoreUse says, so the value cannot
     * survive in the store that is not selected.
     */
    public static void remove(String storageId, String key) {
        KvStorage mmkvStore = KvStoreManager.getMmkvStoreById(storageId);
        if (mmkvStore != null) {
            mmkvStore.remove(key);
        }
        KvStorage memStore = KvStoreManager.getMemStoreById(storageId);
        if (memStore != null) {
            memStore.remove(key);
        }
    }

    /**
     * Both writes always run, even when one store is missing or fails, and a missing store counts
     * as false. Only the selected store's result is returned. For example, with dataStoreUse true,
     * an MMKV failure and a memory success, the result is false.
     */
    public static boolean putValue(String key, Object value) {
        KvStorage mmkvStore = KvStoreManager.getMmkvStore(0);
        boolean mmkvStored = mmkvStore == null ? false : mmkvStore.putValue(key, value);
        KvStorage memStore = KvStoreManager.getMemStore(0);
        boolean memStored = memStore == null ? false : memStore.putValue(key, value);
        Boolean dataStoreUse = dataStoreUse();
        Intrinsics.checkNotNullExpressionValue(dataStoreUse, "dataStoreUse()");
        return dataStoreUse.booleanValue() ? mmkvStored : memStored;
    }

    /**
     * The int is boxed to Integer and handed to putValue, so both stores get the same object.
     */
    public static boolean putInt(String key, int value) {
        return putValue(key, value);
    }

    public static boolean putLong(String key, long value) {
        return putValue(key, value);
    }

    /**
     * Same dual write as putValue, but with putAll, so the result reflects the whole ContentValues
     * batch on the selected store.
     */
    public static boolean putValues(ContentValues contentValues) {
        KvStorage mmkvStore = KvStoreManager.getMmkvStore(0);
        boolean mmkvStored = mmkvStore == null ? false : mmkvStore.putAll(contentValues);
        KvStorage memStore = KvStoreManager.getMemStore(0);
        boolean memStored = memStore == null ? false : memStore.putAll(contentValues);
        Boolean dataStoreUse = dataStoreUse();
        Intrinsics.checkNotNullExpressionValue(dataStoreUse, "dataStoreUse()");
        return dataStoreUse.booleanValue() ? mmkvStored : memStored;
    }

    /**
     * Returns false with no write when the config is disabled; otherwise it is putValue on the
     * stores at index 1.
     */
    public static boolean putValueIfEnabled(String key, Object value) {
        if (!isEnabled()) {
            return false;
        }
        KvStorage mmkvStore = KvStoreManager.getMmkvStore(1);
        boolean mmkvStored = mmkvStore == null ? false : mmkvStore.putValue(key, value);
        KvStorage memStore = KvStoreManager.getMemStore(1);
        boolean memStored = memStore == null ? false : memStore.putValue(key, value);
        Boolean dataStoreUse = dataStoreUse();
        Intrinsics.checkNotNullExpressionValue(dataStoreUse, "dataStoreUse()");
        return dataStoreUse.booleanValue() ? mmkvStored : memStored;
    }

    public static boolean putValuesIfEnabled(ContentValues contentValues) {
        if (!isEnabled()) {
            return false;
        }
        KvStorage mmkvStore = KvStoreManager.getMmkvStore(1);
        boolean mmkvStored = mmkvStore == null ? false : mmkvStore.putAll(contentValues);
        KvStorage memStore = KvStoreManager.getMemStore(1);
        boolean memStored = memStore == null ? false : memStore.putAll(contentValues);
        Boolean dataStoreUse = dataStoreUse();
        Intrinsics.checkNotNullExpressionValue(dataStoreUse, "dataStoreUse()");
        return dataStoreUse.booleanValue() ? mmkvStored : memStored;
    }

    /**
     * Boxes the config's primitive, so the value is never null when a KvConfig bean is returned.
     */
    public static Boolean dataStoreUse() {
        return BeanContainer.getBean(KvConfig.class).dataStoreUse();
    }
}
