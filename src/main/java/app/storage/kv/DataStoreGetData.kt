/*
 * Reads one value for a key from a Preferences DataStore, checking the storage cache before
 * reading the store. On a cache miss, the runtime type of the default value picks one of five
 * typed flow adapters. Each adapter wraps the store's preferences flow and maps every snapshot to
 * the entry under a typed key built from the same name, and first() takes only the current
 * snapshot. The value read, or the default when the entry is absent, is stored in the cache once
 * and reused by later calls. Failures other than cancellation are logged and answered with the
 * default.
 */
package app.storage.kv

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * DataStore 异步读取 getData 的逻辑
 */
internal class DataStoreGetData(
    private val storage: DataStoreStorage,
    private val key: String,
    private val defaultValue: Any?,
) {

    /**
     * Returns the cached or freshly read value under the rule below, or the default when anything
     * in the read fails.
     */
    suspend operator fun invoke(): Any? {
        return try {
            // 缓存命中时直接使用缓存值，否则从 DataStore 读取后写入缓存
            var res: Any? = storage.cache[key]
            // Only a null cache entry triggers a read, so a value already cached is never
            // refreshed by this method.
            if (res == null) {
                when (defaultValue) {
                    is Int -> {
                        // first() stops collecting after one snapshot. For example, with default 5
                        // and no Int entry, the adapter emits null and res becomes 5.
                        res = IntDataFlow(storage.dataStore.data, key).first()
                        res = res ?: defaultValue.toInt()
                    }
                    is Long -> {
                        res = LongDataFlow(storage.dataStore.data, key).first()
                        res = res ?: defaultValue.toLong()
                    }
                    is Float -> {
                        res = FloatDataFlow(storage.dataStore.data, key).first()
                        res = res ?: defaultValue.toFloat()
                    }
                    is Double -> {
                        res = DoubleDataFlow(storage.dataStore.data, key).first()
                        res = res ?: defaultValue.toDouble()
                    }
                    is Boolean -> {
                        res = BooleanDataFlow(storage.dataStore.data, key).first()
                        res = res ?: defaultValue
                    }
                    else -> res = defaultValue
                }
                // If another caller cached this key first, its value is kept and returned, so
                // concurrent readers agree on one value. A null default cannot be cached; the
                // exception is caught below and the default returned.
                res = storage.cache.putIfAbsent(key, res!!) ?: res
            }
            // 只返回 Float 类型的值，否则返回默认值
            if (res is Float) {
                res
            } else {
                defaultValue
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the catch-all so a cancelled coroutine stops instead
            // of receiving the default as if the read had merely failed.
            throw e
        } catch (e: Exception) {
            // The message carries both key and default so a failed read can be matched to the call
            // that made it.
            storage.logError("getdata key:$key defaultV:$defaultValue", e)
            return defaultValue
        }
    }

    /**
     * Cold adapter: each collect starts a new collection of the preferences flow and routes every
     * snapshot through the collector below.
     */
    private class IntDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Int?> {
        override suspend fun collect(collector: FlowCollector<Int?>) {
            flow.collect(IntDataCollector(collector, key))
        }
    }

    private class IntDataCollector(
        private val collector: FlowCollector<Int?>,
        private val key: String,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing entry is emitted as null rather than skipped, so first() returns at once
            // instead of waiting for the key to be written.
            collector.emit(value[intPreferencesKey(key)])
        }
    }

    /**
     * Same pattern as the Int adapter, reading the entry through longPreferencesKey.
     */
    private class LongDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            flow.collect(LongDataCollector(collector, key))
        }
    }

    private class LongDataCollector(
        private val collector: FlowCollector<Long?>,
        private val key: String,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[longPreferencesKey(key)])
        }
    }

    /**
     * Same pattern, reading the entry as a Float.
     */
    private class FloatDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Float?> {
        override suspend fun collect(collector: FlowCollector<Float?>) {
            flow.collect(FloatDataCollector(collector, key))
        }
    }

    private class FloatDataCollector(
        private val collector: FlowCollector<Float?>,
        private val key: String,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[floatPreferencesKey(key)])
        }
    }

    /**
     * Same pattern for Double entries.
     */
    private class DoubleDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Double?> {
        override suspend fun collect(collector: FlowCollector<Double?>) {
            flow.collect(DoubleDataCollector(collector, key))
        }
    }

    private class DoubleDataCollector(
        private val collector: FlowCollector<Double?>,
        private val key: String,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[doublePreferencesKey(key)])
        }
    }

    /**
     * Same pattern for Boolean entries; when this yields null, the Boolean branch above uses the
     * default unchanged.
     */
    private class BooleanDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            flow.collect(BooleanDataCollector(collector, key))
        }
    }

    private class BooleanDataCollector(
        private val collector: FlowCollector<Boolean?>,
        private val key: String,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // The typed key is rebuilt from the name on every emission, so each snapshot is looked
            // up under the same name as the other adapters use.
            collector.emit(value[booleanPreferencesKey(key)])
        }
    }
}
