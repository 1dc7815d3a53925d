package app.storage.kv

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking

/**
 * 基于 DataStore Preferences 的键值存储
 */
class DataStoreStorage(
    private val dataStore: DataStore<Preferences>
) {


    /**
     * ConcurrentHashMap rejects null keys and null values.
     */
    private val cacheMap = ConcurrentHashMap<String, Any>()

    /**
     * Returns the union of cached names and stored names; a name present in both appears once
     * because the result is a set.
     */
    fun allKeys(): Set<String> {
        val keys = mutableSetOf<String>()
        // Blocks the calling thread until the DataStore transaction finishes, so avoid calling
        // this on the main thread.
        runBlocking {
            keys.addAll(cacheMap.keys)
            dataStore.edit { preferences ->
                keys.addAll(preferences.asMap().keys.map { it.name }.toSet())
            }
        }
        return keys
    }

    fun containsKey(key: String): Boolean {
        var contains = false
        runBlocking {
            // A cache hit returns true without touching DataStore.
            contains = cacheMap.containsKey(key)
            // DataStore keys are typed, so one name may be stored under any of the seven supported
            // types, and each type is tried in turn.
            if (!contains) {
                // 缓存中没有时，按每种支持的类型到 DataStore 中查找
                dataStore.edit { preferences ->
                    if (preferences.contains(stringPreferencesKey(key)) ||
                        preferences.contains(booleanPreferencesKey(key)) ||
                        preferences.contains(intPreferencesKey(key)) ||
                        preferences.contains(floatPreferencesKey(key)) ||
                        preferences.contains(doublePreferencesKey(key)) ||
                        preferences.contains(longPreferencesKey(key)) ||
                        preferences.contains(byteArrayPreferencesKey(key))
                    ) {
                        contains = true
                    }
                }
            }
        }
        return contains
    }


    class IntFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Int?> {
        /**
         * Emits on every Preferences emission from the source, even when this key's value is
         * unchanged, and emits null while the key is absent.
         */
        override suspend fun collect(collector: FlowCollector<Int?>) = source.collect { data ->
            collector.emit(data[intPreferencesKey(key)])
        }
    }

    class LongFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) = source.collect { data ->
            collector.emit(data[longPreferencesKey(key)])
        }
    }

    class FloatFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Float?> {
        override suspend fun collect(collector: FlowCollector<Float?>) = source.collect { data ->
            collector.emit(data[floatPreferencesKey(key)])
        }
    }

    class DoubleFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Double?> {
        override suspend fun collect(collector: FlowCollector<Double?>) = source.collect { data ->
            collector.emit(data[doublePreferencesKey(key)])
        }
    }

    class BooleanFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Boolean?> {
        override suspend fun collect(
            collector: FlowCollector<Boolean?>
        ) = source.collect { data -> collector.emit(data[booleanPreferencesKey(key)]) }
    }

    class IntFlowMapper(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Int?> {
        override suspend fun collect(collector: FlowCollector<Int?>) = source.collect { data ->
            collector.emit(data[intPreferencesKey(key)])
        }
    }
}
