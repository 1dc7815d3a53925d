/*
 * Keeps typed key-value pairs in a DataStore Preferences file chosen by storageID, with an
 * in-memory cache in front of it. Reads check the cache first, then block on the current DataStore
 * snapshot and put what they find into the cache. Writes update the cache at once and queue
 * batches on an unbounded channel, which a background collector drains into saveChanges. Keys
 * listed in the KvConfig bean are instead written synchronously through notifySync. A null value
 * means removal, and the nested Flow classes turn a Preferences stream into values of one typed
 * key.
 */
package app.storage.kv

import android.content.ContentValues
import android.content.Context
import android.os.Parcelable
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.bean.container.BeanContainer

/**
 * 基于 DataStore Preferences 的键值存储
 */
class DataStoreStorage(
    private val context: Context,
    private val storageID: String
) : KvStorage {

    /**
     * Because the channel is unbounded, trySend fails only after closeChanges has closed it, so a
     * false result from a put means the channel is closed.
     */
    internal val changes = Channel<List<Entity>>(Channel.UNLIMITED)

    /**
     * ConcurrentHashMap rejects null values, so puts of null remove the entry instead of storing
     * it.
     */
    internal val cache = ConcurrentHashMap<String, Any>()
    /**
     * The SupervisorJob keeps one failed child from cancelling the others, and
     * ScopeExceptionHandler logs whatever escapes and then closes the channel.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO +
        ScopeExceptionHandler(this))

    /**
     * A null value marks the key for removal in saveChanges.
     */
    data class Entity(val key: String, val value: Any?) {
        override fun toString(): String = "DataStoreEnity(key=$key, value=$value)"
    }
    /**
     * The file lives at filesDir/datastore/<storageID>.preferences_pb, and DataStore gets its own
     * IO scope separate from the collector's.
     */
    internal val dataStore = PreferenceDataStoreFactory.create(
        produceFile = { File(context.applicationContext.filesDir, "datastore/${storageID}.preferences_pb") },
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    )

    /**
     * Read once at construction, so later changes to the KvConfig bean's keys are not seen by this
     * instance.
     */
    private val syncKeys = BeanContainer.getBean(KvConfig::class.java).keys
    internal val gson = Gson()
    init {
        scope.launch {
            // One collector drains batches in send order, so later puts overwrite earlier ones on
            // disk. A failed write is logged and the collector goes on with the next batch.
            for (list in changes) {
                try {
                    saveChanges(list)
                } catch (e: Exception) {
                    logError("savedata size:${list.size}", e)
                }
            }
        }
    }

    /**
     * A cache hit counts only if it is already an instance of tClass. Otherwise the stored JSON
     * string is decoded with Gson and cached, replacing any cached value of another type. Decode
     * or read errors are logged and give null.
     */
    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        val v = cache[key]
        if (tClass.isInstance(v)) {
            @Suppress("UNCHECKED_CAST")
            return v as T
        }
        try {
            return runBlocking {
                readString(key)
            }?.let {
                gson.fromJson(it, tClass)?.apply {
                    cache[key] = this
                }
            }
        } catch (e: Exception) {
            logError("getdata key:$key parceable:${tClass.name}", e)
        }
        return null
    }

    /**
     * A cached value of another type returns defaultV without reading disk. On a miss, putIfAbsent
     * keeps any value a concurrent put stored first. For example, with an empty cache and true on
     * disk, true is cached and returned.
     */
    override fun getBoolean(key: String, defaultV: Boolean): Boolean {
        val cached = cache[key]
        if(cached != null) {
            return (cached as? Boolean) ?: defaultV
        }
        return try {
            runBlocking {
                readBoolean(key)
            }?.let {
                (cache.putIfAbsent(key, it) ?: it) as? Boolean
            } ?: defaultV
        }catch (e: Exception) {
            logError("getdata key:$key defaultV:$defaultV", e)
            return defaultV
        }
    }

    /**
     * Looks up only the long-typed preference for this name, caching the result the same way as
     * getBoolean.
     */
    override fun getLong(key: String, defaultV: Long): Long {
        val cached = cache[key]
        if (cached != null) {
            return (cached as? Long) ?: defaultV
        }
        return try {
            runBlocking {
                readNumber(longPreferencesKey(key))
            }?.let {
                (cache.putIfAbsent(key, it) ?: it) as? Long
            } ?: defaultV
        } catch (e: Exception) {
            logError("getdata key:$key defaultV:$defaultV", e)
            defaultV
        }
    }

    /**
     * Only names already in the file are returned, so puts still waiting in the channel are
     * missing; allKeys adds the cache keys to cover those.
     */
    override fun getAllKeys(): Array<String> {
        val keys = mutableSetOf<String>()
        runBlocking {
            dataStore.data.first().let {
                it.asMap().keys.forEach {
                    keys.add(it.name)
                }
            }
        }
        return keys.toTypedArray()
    }


    /**
     * Same cache-then-disk path as getLong, for the double-typed preference.
     */
    override fun getDouble(key: String, defaultV: Double): Double {
        val cached = cache[key]
        if (cached != null) {
            return (cached as? Double) ?: defaultV
        }
        return try {
            runBlocking {
                readNumber(doublePreferencesKey(key))
            }?.let {
                (cache.putIfAbsent(key, it) ?: it) as? Double
            } ?: defaultV
        } catch (e: Exception) {
            logError("getdata key:$key defaultV:$defaultV", e)
            defaultV
        }
    }

    /**
     * Same cache-then-disk path as getLong, for the float-typed preference.
     */
    override fun getFloat(key: String, defaultV: Float): Float {
        val cached = cache[key]
        if (cached != null) {
            return (cached as? Float) ?: defaultV
        }
        return try {
            runBlocking {
                readNumber(floatPreferencesKey(key))
            }?.let {
                (cache.putIfAbsent(key, it) ?: it) as? Float
            } ?: defaultV
        } catch (e: Exception) {
            logError("getdata key:$key defaultV:$defaultV", e)
            defaultV
        }
    }

    /**
     * A null or empty ContentValues returns false and queues nothing. Non-sync entries go out as
     * one batch, which is empty if every key is a sync key. Sync keys are written one by one
     * inside the loop below. The return value reflects only the channel send, but the cache is
     * updated either way.
     */
    override fun putAll(values: ContentValues?): Boolean {

        return if (values != null && values.size() > 0) {
            ensureCollecting()
            val data = values.valueSet().filterNot { syncKeys.contains(it.key) }.map {
                Entity(it.key, it.value)
            }
            // Sync keys in the batch are written directly here instead of through the queued batch.
            changes.trySend(data).isSuccess.also {
                values.valueSet().forEach {
                    val value = it.value
                    notifySync(it.key, value)
                    if (value != null) {
                        cache[it.key] = value
                    } else {
                        cache.remove(it.key)
                    }
                }
            }
        } else {
            false
        }
    }

    /**
     * Same cache-then-disk path as getLong, for the int-typed preference.
     */
    override fun getInt(key: String, defValue: Int): Int {
        val cached = cache[key]
        if (cached != null) {
            return (cached as? Int) ?: defValue
        }
        return try {
            runBlocking {
                readNumber(intPreferencesKey(key))
            }?.let {
                (cache.putIfAbsent(key, it) ?: it) as? Int
            } ?: defValue
        } catch (e: Exception) {
            logError("getdata key:$key defaultV:$defValue", e)
            defValue
        }
    }

    /**
     * Unlike the other getters, a cached value that is not a String yields null rather than
     * defaultV.
     */
    override fun getString(key: String, defaultV: String?): String? {
        val cached = cache[key]
        if (cached != null) {
            return (cached as? String)
        }
        return try {
            val value = runBlocking {
                readString(key)
            } ?: return defaultV
            // a missing value is not cached; defaultV is returned for it
            (cache.putIfAbsent(key, value) ?: value) as? String
        } catch (e: Exception) {
            logError("getdata key:$key defaultV:$defaultV", e)
            defaultV
        }
    }

    /** The cached values still being saved count too; see containsKey. */
    override fun contains(key: String): Boolean = containsKey(key)

    /**
     * A new drain loop is launched only when the scope reports it is not active. This loop has no
     * try/catch, so a failed save reaches ScopeExceptionHandler.
     */
    private fun ensureCollecting() {
        if (!scope.isActive) {
            scope.launch {
                for (l in changes) {
                    saveChanges(l)
                }
            }
        }
    }

    // keys in the sync set are written at once instead of through the channel
    private fun notifySync(key: String, edit: Any?): Boolean {
        // Returns true only for a sync key whose write finished, and the caller blocks until that
        // disk write completes.
        var sync = false
        if (syncKeys.contains(key)) {
            runBlocking {
                sync = saveChanges(listOf(Entity(key, edit)))
            }
        }
        return sync
    }

    /**
     * Because of the short-circuit, a sync key written by notifySync is not queued as well, while
     * every other key is queued. The cache change happens after either path, whatever its result.
     */
    override fun putValue(key: String, edit: Any?): Boolean {
        ensureCollecting()
        return (notifySync(key, edit) || changes.trySend(
            listOf(Entity(key, edit))
        ).isSuccess).also {
            if (edit != null) {
                cache[key] = edit
            } else {
                cache.remove(key)
            }
        }
    }


    /**
     * The queued null entity drops the cache entry, and the blocking edit removes the string-typed
     * preference at once, without waiting for the collector.
     */
    override fun remove(key: String) {
        putValue(key, null)
        runBlocking {
            dataStore.edit {
                it.remove(stringPreferencesKey(key))
            }
        }
    }


    /**
     * All entities in a batch are applied inside one edit transaction. The types are tried in
     * order Int, Long, Float, Double, Boolean, String, and anything else is stored as a Gson JSON
     * string, which getParcelable reads back. The function returns true whenever edit completes,
     * and an edit failure propagates as an exception.
     */
    internal suspend fun saveChanges(entities: List<Entity>): Boolean {
        dataStore.edit { mutablePreferences ->
            entities.forEach {
                val value = it.value
                if (value == null) {
                    mutablePreferences.remove(stringPreferencesKey(it.key))
                } else {
                    when (value) {
                        is Int -> mutablePreferences[intPreferencesKey(it.key)] = value
                        is Long -> mutablePreferences[longPreferencesKey(it.key)] = value
                        is Float -> mutablePreferences[floatPreferencesKey(it.key)] = value
                        is Double -> mutablePreferences[doublePreferencesKey(it.key)] = value
                        is Boolean -> mutablePreferences[booleanPreferencesKey(it.key)] = value
                        is String -> mutablePreferences[stringPreferencesKey(it.key)] = value
                        // other objects, e.g. Parcelables, are stored as JSON
                        else -> mutablePreferences[stringPreferencesKey(it.key)] = gson.toJson(value)
                    }
                }
            }
        }
        return true
    }

    /**
     * After closing, the collector finishes any batches already queued and its for loop ends, and
     * later trySend calls fail.
     */
    internal fun closeChanges() {
        changes.close()
    }

    internal fun logError(msg: String, e: Throwable?) {
        KvFacade.logError("data_store", "$msg\nstoreId:$storageID"
        , e)
    }

    /**
     * Installed in the storage scope, so an uncaught failure in a coroutine launched there is
     * logged with its CoroutineName and also stops further queued writes by closing the channel.
     */
    private class ScopeExceptionHandler(private val storage: DataStoreStorage):
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            storage.logError("coroutine exception: ${context[CoroutineName]}", exception)
            storage.closeChanges()
        }
    }

    /**
     * first() takes the current snapshot and does not keep collecting, so each read blocks once.
     */
    private suspend fun readString(key: String): String? {
        return dataStore.data.map { it[stringPreferencesKey(key)] }.first()
    }

    /**
     * Same one-snapshot read as readString, using the boolean-typed key.
     */
    private suspend fun readBoolean(key:String): Boolean? {
        return dataStore.data.map { it[booleanPreferencesKey(key)] }.first()
    }

    /**
     * The caller picks the numeric type by passing the typed key, for example
     * intPreferencesKey(key), and that decides which stored entry is matched.
     */
    private suspend fun <T : Number> readNumber(key: Preferences.Key<T>): T? {
        return dataStore.data.map { it[key] }.first()
    }

    /**
     * Returns the union of cached keys, including puts not yet written, and the names stored in
     * the file. The stored names are read inside an edit block that changes nothing.
     */
    fun allKeys(): Set<String> {
        val keys = mutableSetOf<String>()
        runBlocking {
            keys.addAll(cache.keys)
            dataStore.edit { preferences ->
                keys.addAll(preferences.asMap().keys.map { it.name }.toSet())
            }
        }
        return keys
    }

    /**
     * The cache is checked first, so a pending put counts as present. Otherwise the preferences
     * are checked for the name under each supported key type, byte arrays included.
     */
    fun containsKey(key: String): Boolean {
        var contains = false
        runBlocking {
            contains = cache.containsKey(key)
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


    /**
     * On each Preferences snapshot from source, emits the int stored under key, or null when it is
     * absent.
     */
    class IntFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Int?> {
        override suspend fun collect(collector: FlowCollector<Int?>) = source.collect { data ->
            collector.emit(data[intPreferencesKey(key)])
        }
    }

    /**
     * Same mapping as IntFlow, for the long-typed key.
     */
    class LongFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) = source.collect { data ->
            collector.emit(data[longPreferencesKey(key)])
        }
    }

    /**
     * Same mapping as IntFlow, for the float-typed key.
     */
    class FloatFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Float?> {
        override suspend fun collect(collector: FlowCollector<Float?>) = source.collect { data ->
            collector.emit(data[floatPreferencesKey(key)])
        }
    }

    /**
     * Same mapping as IntFlow, for the double-typed key.
     */
    class DoubleFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Double?> {
        override suspend fun collect(collector: FlowCollector<Double?>) = source.collect { data ->
            collector.emit(data[doublePreferencesKey(key)])
        }
    }

    /**
     * Same mapping as IntFlow, for the boolean-typed key.
     */
    class BooleanFlow(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Boolean?> {
        override suspend fun collect(
            collector: FlowCollector<Boolean?>
        ) = source.collect { data -> collector.emit(data[booleanPreferencesKey(key)]) }
    }

    /**
     * Emits the same values as IntFlow: the int under key for each snapshot, or null.
     */
    class IntFlowMapper(
        private val source: Flow<Preferences>,
        private val key: String
    ) : Flow<Int?> {
        override suspend fun collect(collector: FlowCollector<Int?>) = source.collect { data ->
            collector.emit(data[intPreferencesKey(key)])
        }
    }
}
