/*
 * Keeps one process-wide registry of key-value stores and picks which kind a caller gets. init
 * records the application context and root dir, then initializes MMKV; the DataStoreStorage paths
 * dereference appContext with !!, so init must run first. getStore chooses the DataStoreStorage
 * family or the in-memory MemKvStore family from KvFacade.dataStoreUse(). Type 0 and id
 * "kv_system" map to one lazily built shared store per family. Type 1 and other ids map to stores
 * cached by key in concurrent maps.
 */
package app.storage.kv

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.bean.container.BeanContainer
import com.galravan.mdlog.MDLog
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("StaticFieldLeak")
object KvStoreManager {

    /**
     * Null until init runs; getMmkvStore, getMmkvStoreById and MmkvSystemStoreFactory use
     * appContext!! and throw NullPointerException before then.
     */
    var appContext: Context? = null
    var rootDir: String? = null
    /**
     * Kotlin's default lazy is synchronized, so each system store is built once, on the first read
     * of value.
     */
    private val memSystemStore = lazy(MemSystemStoreFactory)
    private val mmkvSystemStore = lazy(MmkvSystemStoreFactory)
    /**
     * Per-key caches, so repeated lookups of one key return the same instance.
     */
    private val memStores = ConcurrentHashMap<String, KvStorage>()
    private val mmkvStores = ConcurrentHashMap<String, KvStorage>()

    fun init(context: Context, rootDir: String?) {
        // Keeping the application context means the static field never holds the caller's
        // shorter-lived context.
        appContext = context.applicationContext
        this.rootDir = rootDir
        initDefault()
    }

    fun initDefault() {
        val logLevel = MMKVLogLevel.LevelInfo
        val startTime = System.currentTimeMillis()
        // Any Throwable from MMKV initialization is logged through KvFacade.logError and
        // swallowed, so init itself never throws.
        try {
            // Without a configured root dir, MMKV lives under <filesDir>/mmkv
            if (TextUtils.isEmpty(rootDir)) {
                MMKV.initialize(appContext, appContext!!.filesDir.absolutePath + "/mmkv", null, logLevel)
            } else {
                MMKV.initialize(appContext, rootDir, null, logLevel)
            }
            val endTime = System.currentTimeMillis()
            MDLog.d("KV", "MMKV init time=%d", endTime - startTime)
        } catch (e: Throwable) {
            e.printStackTrace()
            KvFacade.logError("MMKV_ERROR_INIT_LOAD", null, e)
        }
    }

    @JvmStatic
    fun getStore(type: Int): KvStorage? {
        return if (KvFacade.dataStoreUse()) {
            getMmkvStore(type)
        } else {
            getMemStore(type)
        }
    }

    @JvmStatic
    fun getMmkvStore(type: Int): KvStorage? {
        // When the config says no, every type and id gets null here, including the system store.
        if (!BeanContainer.getBean(KvConfig::class.java).isSharedPrefUse()) {
            return null
        }
        return when (type) {
            1 -> {
                // A null storage id becomes empty, so the key is just "kvu"; an id "42" gives
                // "kvu42".
                val id = BeanContainer.getBean(KvConfig::class.java).getStorageId() ?: ""
                val key = "kvu$id"
                mmkvStores.getOrPut(key) {
                    DataStoreStorage(appContext!!, key)
                }
            }

            0 -> {
                mmkvSystemStore.value
            }

            else -> {
                null
            }
        }
    }

    @JvmStatic
    fun getMmkvStoreById(storeId: String): KvStorage? {
        if (!BeanContainer.getBean(KvConfig::class.java).isSharedPrefUse()) {
            return null
        }
        // This id resolves to the same lazy instance as type 0, so it never enters mmkvStores.
        return if (storeId == "kv_system") {
            if (BeanContainer.getBean(KvConfig::class.java).isSharedPrefUse()) {
                mmkvSystemStore.value
            } else {
                null
            }
        } else {
            mmkvStores.getOrPut(storeId) {
                DataStoreStorage(appContext!!, storeId)
            }
        }
    }

    @JvmStatic
    fun getMemStore(type: Int): KvStorage? {
        when (type) {
            1 -> {
                // No config gate here; a null id is rendered by the string template, giving the
                // key "kvunull".
                val key = "kvu${KvFacade.getConfigStorageId()}"
                return memStores.getOrPut(key) {
                    MemKvStore(key)
                }
            }

            0 -> {
                return memSystemStore.value
            }

            else -> {
                return null
            }
        }
    }

    @JvmStatic
    fun getMemStoreById(storeId: String): KvStorage? {
        // Mirrors getMmkvStoreById with no config gate, so it never returns null.
        return if (storeId == "kv_system") {
            memSystemStore.value
        } else {
            memStores.getOrPut(storeId) {
                MemKvStore(storeId)
            }
        }
    }
}
