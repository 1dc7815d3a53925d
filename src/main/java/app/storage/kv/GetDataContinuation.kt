/*
 * Reads one value for a key from a Preferences DataStore, checking an in-memory cache first. On a
 * cache miss, the runtime type of the default picks one of the typed flow wrappers. Each wrapper
 * maps every Preferences snapshot of the store's data flow to that key's typed value. `first()`
 * takes the current snapshot, and the result or the default is put into the cache. Any failure
 * other than cancellation is logged and answered with the default.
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

class GetDataContinuation(
    private val storage: DataStoreStorage,
    private val dataKey: String,
    private val defaultValue: Any?
) {
    /**
     * Only a Double, from the cache or the store, is returned; anything else yields the default.
     * Example: default 0.0 with 2.5 stored gives 2.5, which is cached and returned. Default 5 with
     * 3 stored caches 3 but returns 5.
     */
    suspend fun getData(): Any? {
        try {
            // A cache hit skips the store read entirely.
            val v = storage.cache[dataKey]
            return when {
                v != null -> {
                    // A non-Double hit returns the default and leaves the cache entry as it is.
                    if (v is Double) v else defaultValue
                }

                else -> {
                    // A key missing from the snapshot reads as null and falls back to the default.
                    // A default of any other type, or null, skips the store read.
                    val re = when (defaultValue) {
                        is Int -> IntFlow(
                            storage.dataStore.data,
                            dataKey
                        ).first() ?: defaultValue

                        is Long -> LongFlow(
                            storage.dataStore.data,
                            dataKey
                        ).first() ?: defaultValue

                        is Float -> FloatFlow(
                            storage.dataStore.data,
                            dataKey
                        ).first() ?: defaultValue

                        is Double -> DoubleFlow(
                            storage.dataStore.data,
                            dataKey
                        ).first() ?: defaultValue

                        is Boolean -> BooleanFlow(
                            storage.dataStore.data,
                            dataKey
                        ).first() ?: defaultValue

                        else -> defaultValue
                    }
                    // putIfAbsent keeps an entry another caller stored between the cache miss and
                    // here, so every reader sees the first value cached. A null default cannot be
                    // cached; the exception is caught below and the default returned.
                    val oldV = storage.cache.putIfAbsent(dataKey, re!!)
                    // The value already cached wins over the freshly read one
                    val cached = oldV ?: re
                    // The same Double check as the cache-hit branch, applied to whichever value
                    // ended up cached.
                    if (cached is Double) {
                        cached
                    } else defaultValue
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops, instead of being
            // logged and turned into a default.
            throw e
        } catch (e: Exception) {
            // The message carries the key and the default so a failed read can be traced. The
            // caller still gets a usable value.
            storage.logError("getdata key:${dataKey} defaultV:${defaultValue}", e)
            return defaultValue
        }
    }

    /**
     * Collecting this flow subscribes to the wrapped DataStore flow and emits one nullable Int per
     * snapshot. `first()` in `getData` stops it after the first snapshot.
     */
    class IntFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Int?> {
        override suspend fun collect(collector: FlowCollector<Int?>) {
            flow.collect(IntCollector(collector, key))
        }

        class IntCollector(private val collector: FlowCollector<Int?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // The typed key is rebuilt from the name on every snapshot. A name absent from the
                // snapshot emits null.
                collector.emit(value[intPreferencesKey(key)])
            }
        }
    }

    /**
     * Same adapter as IntFlow, for Long values.
     */
    class LongFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            flow.collect(LongCollector(collector, key))
        }

        class LongCollector(private val collector: FlowCollector<Long?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Emits null when the snapshot has no Long under this name.
                collector.emit(value[longPreferencesKey(key)])
            }
        }
    }

    /**
     * Same adapter as IntFlow, for Float values.
     */
    class FloatFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Float?> {
        override suspend fun collect(collector: FlowCollector<Float?>) {
            flow.collect(FloatCollector(collector, key))
        }

        class FloatCollector(private val collector: FlowCollector<Float?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Emits null when the snapshot has no Float under this name.
                collector.emit(value[floatPreferencesKey(key)])
            }
        }
    }

    /**
     * Same adapter as IntFlow, for Double values. This is the only branch whose result `getData`
     * can return unchanged.
     */
    class DoubleFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Double?> {
        override suspend fun collect(collector: FlowCollector<Double?>) {
            flow.collect(DoubleCollector(collector, key))
        }

        class DoubleCollector(private val collector: FlowCollector<Double?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Emits null when the snapshot has no Double under this name.
                collector.emit(value[doublePreferencesKey(key)])
            }
        }
    }

    /**
     * Same adapter as IntFlow, for Boolean values.
     */
    class BooleanFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            flow.collect(BooleanCollector(collector, key))
        }

        class BooleanCollector(private val collector: FlowCollector<Boolean?>, private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Emits null when the snapshot has no Boolean under this name.
                collector.emit(value[booleanPreferencesKey(key)])
            }
        }
    }
}
