/*
 * Reads a Long setting for a key, looking first in the storage's shared concurrent cache and then
 * in the DataStore preferences. The type of defaultValue picks which typed flow reads the first
 * preferences snapshot, and the value read is cached with putIfAbsent, so a value another caller
 * cached first is the one kept. A value of any other type, even one already cached, gives back the
 * default. Errors other than cancellation are logged and also give back the default.
 */
package app.storage.kv

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class GetLongDataContinuation(
    private val storage: DataStoreStorage,
    private val key: String,
    private val defaultValue: Any
) {
    /**
     * Suspends for at most one DataStore read, and only on a cache miss; the result is the cached
     * Long, the stored Long or defaultValue.
     */
    suspend fun invokeSuspend(): Any {
        val value: Any
        val cache: ConcurrentMap<String, Any> = this.storage.cache
        val defaultValue: Any = this.defaultValue
        try {
            // A cached value wins; otherwise the stored value is read and cached
            value = cache[key] ?: run {
                // Example: with defaultValue 0L and nothing stored under key, LongDataFlow emits
                // null, so flowValue becomes 0L, which is cached and returned. If defaultValue is
                // a String, nothing is read and the default itself goes into the cache.
                val flowValue: Any = when (defaultValue) {
                    is Int -> IntDataFlow(storage.dataStore.data, key).first() ?: defaultValue
                    is Long -> LongDataFlow(storage.dataStore.data, key).first()
                        ?: defaultValue
                    is Float -> FloatDataFlow(storage.dataStore.data, key).first() ?: defaultValue
                    is Double -> DoubleDataFlow(storage.dataStore.data, key).first() ?: defaultValue
                    is Boolean -> BooleanDataFlow(storage.dataStore.data, key).first() ?: defaultValue
                    else -> defaultValue
                }
                // If another coroutine cached a value for key during the read, putIfAbsent keeps
                // that one and returns it, so both callers end up with the same value.
                val existing = cache.putIfAbsent(key, flowValue)
                existing ?: flowValue
            }
            // Only a Long is handed back; any other type falls back to the default
            return if (value is Long) value else defaultValue
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller is not caught by the generic handler below
            // and turned into the default.
            throw e
        } catch (e: Exception) {
            // The message carries both the key and the default, so the failing lookup can be
            // identified from the log.
            storage.logError(
                StringBuilder("getdata key:").append(key).append(" defaultV:").append(defaultValue).toString(),
                e
            )
            // When the read throws, putIfAbsent has not run yet, so nothing is cached and the next
            // call tries the DataStore again.
            return defaultValue
        }
    }

    // Emits the Int stored under key for each preferences snapshot
    class IntDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Int?> {
        override suspend fun collect(collector: FlowCollector<Int?>) {
            // Each upstream snapshot is mapped through the wrapper collector; first() stops
            // collection after the first emitted value.
            flow.collect(IntDataCollector(collector, key))
        }

        class IntDataCollector(private val collector: FlowCollector<Int?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Emits null when no Int is stored under key, which makes the caller fall back to
                // its default.
                collector.emit(value[intPreferencesKey(key)])
            }
        }
    }

    // Emits the Long stored under key for each preferences snapshot
    class LongDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            flow.collect(LongDataCollector(collector, key))
        }

        class LongDataCollector(private val collector: FlowCollector<Long?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[longPreferencesKey(key)])
            }
        }
    }

    // Emits the Float stored under key for each preferences snapshot
    class FloatDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Float?> {
        override suspend fun collect(collector: FlowCollector<Float?>) {
            flow.collect(FloatDataCollector(collector, key))
        }

        class FloatDataCollector(private val collector: FlowCollector<Float?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[floatPreferencesKey(key)])
            }
        }
    }

    // Emits the Double stored under key for each preferences snapshot
    class DoubleDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Double?> {
        override suspend fun collect(collector: FlowCollector<Double?>) {
            flow.collect(DoubleDataCollector(collector, key))
        }

        class DoubleDataCollector(private val collector: FlowCollector<Double?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[doublePreferencesKey(key)])
            }
        }
    }

    // Emits the Boolean stored under key for each preferences snapshot
    class BooleanDataFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            flow.collect(BooleanDataCollector(collector, key))
        }

        class BooleanDataCollector(private val collector: FlowCollector<Boolean?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[booleanPreferencesKey(key)])
            }
        }
    }
}
