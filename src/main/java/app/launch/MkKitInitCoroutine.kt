/*
 * Runs kit startup in a fixed order: first the config store is initialised, then module setup runs
 * and the launch config handler is registered, then the web engine is configured and the JS SDK is
 * prefetched, and last comes cache-pool and module-install warm-up. The first three steps are
 * plain functions that run on the caller's thread. Only initWebCache switches onto the dispatcher
 * from DispatcherProvider. Each step is public, so a caller can run a subset in its own order.
 */
package app.launch

import android.os.Looper
import app.context.AppContext
import app.cache.task.CacheStore
import app.executor.DispatcherProvider
import app.executor.TaskExecutor
import app.fep.ConfigStore
import app.fep.handler.LaunchConfigHandler
import app.module.install.InstallIdleHandler
import app.module.install.ModuleCompactTask
import app.module.install.ModuleInstaller
import app.module.setup.ModuleSetup
import app.mwc.setup.JsfPackageCallback
import app.mwc.setup.MwcSetup
import app.mwcengine.EngineInitRunnable
import com.mk.worker.engine.MWCEngineConfig
import app.mwcengine.cookie.DefaultCookieHandler
import app.mwcengine.core.DefaultEngineHandler
import app.mwcengine.exception.DefaultUncaughtExceptionHandler
import app.mwcengine.fesctx.DefaultFesCtxInterface
import app.mwcengine.log.DefaultLogHandler
import app.mwcengine.permission.DefaultPermissionHandler
import app.mwcengine.storage.LocalStorage
import app.resource2.UserAgentHelper
import app.storage.kv.KvFacade
import app.webcache.CachePoolIdleHandler
import app.webcache.CachePoolManager
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * MK 各项功能初始化，各步骤内部自行捕获异常。
 *
 * 接入方可直接调用：
 * ```
 * MkKitInitCoroutine.initMKKit()
 * ```
 * 或在自定义编排中按需引用其中某一步。
 */
object MkKitInitCoroutine {

    /** 全量初始化 */
    suspend fun initMKKit() {
        // baseCfg initialises the config store before initFepCfg registers the launch handler on
        // it.
        baseCfg()
        initFepCfg()
        mwc()
        initWebCache()
    }

    /** FEP 基础配置 */
    fun baseCfg() {
        ConfigStore.getInstance().init()
    }

    /** FEP 下发配置 */
    fun initFepCfg() {
        ModuleSetup.init()
        ConfigStore.getInstance().register("launch", LaunchConfigHandler())
    }

    /**
     * MWC 引擎配置 + JSF 包预取。
     * 受全局开关控制。
     */
    fun mwc() {
        // Any of these caller-supplied handlers may be null; each null one is replaced by its
        // default implementation below.
        val context = AppContext.context
        val initConfig = MwcSetup.getInitConfig()
        val mWebFesCtxInterface = initConfig.fesCtxInterface
        val mWebCookieHandler = initConfig.cookieHandler
        val mWebLogHandler = initConfig.logHandler
        val mWebPermissionHandler = initConfig.permissionHandler
        val mWebUncaughtExceptionHandler = initConfig.uncaughtExceptionHandler
        // The switch is read from key-value storage on every call and defaults to false, so an
        // absent key leaves the engine unconfigured.
        MWCEngineConfig.serviceWorkerEnabled = KvFacade.getBoolean(
            "kv:bool:mwc:getWebConfig:mk_config.serviceWorker",
            false
        )
        if (MWCEngineConfig.serviceWorkerEnabled) {
            // The initialized flag makes configuration one-shot: a later call with the switch on
            // changes nothing and does not queue the engine init task again.
            if (!MWCEngineConfig.initialized) {
                MWCEngineConfig.appContext = context.applicationContext
                MWCEngineConfig.fesCtxInterface = mWebFesCtxInterface ?: DefaultFesCtxInterface()
                MWCEngineConfig.engineHandler = DefaultEngineHandler()
                MWCEngineConfig.cookieHandler = mWebCookieHandler ?: DefaultCookieHandler()
                MWCEngineConfig.localStorage = LocalStorage(
                    "MWC_MMKV_DEFAULT_LOCALSTORAGE_KEY"
                )
                MWCEngineConfig.logHandler = mWebLogHandler ?: DefaultLogHandler()
                MWCEngineConfig.permissionHandler = mWebPermissionHandler ?: DefaultPermissionHandler()
                MWCEngineConfig.uncaughtExceptionHandler = mWebUncaughtExceptionHandler ?: DefaultUncaughtExceptionHandler()
                MWCEngineConfig.logI("MWCEngine", null, "MWCEngine config completed")
                // The flag is set after every field is assigned and before the engine init task is
                // handed to TaskExecutor.
                MWCEngineConfig.initialized = true
                TaskExecutor.execute(2, EngineInitRunnable.INSTANCE)
            }
        } else {
            // With the switch off, only a warning is logged; the JS SDK prefetch below still runs
            // either way.
            MWCEngineConfig.logW(
                "MWCFactory",
                null,
                "[Web容器未初始化: 全局配置开关未开启，请检查getWebConfig接口]"
            )
        }
        // The prefetch has its own try, so a failure there is logged and never stops startup.
        try {
            MWCEngineConfig.logI("MWCFactory", null, "prepareJsfPackage ... ")
            val bizName = "1002065"
            val url = "https://g.mk-static.example/fep/app/m-fes-sdk/mwc-js-sdk/mwc-jsf.js?_bid=1002065"
            CacheStore.getInstance().preload(bizName, url, JsfPackageCallback(Any()))
        } catch (e: Throwable) {
            MWCEngineConfig.logE(
                "MWCFactory",
                null,
                "prepare mwc js sdk package exception @error=%s",
                e
            )
        }
    }

    /**
     * 缓存池管理器预热（IdleHandler 挂载）。
     */
    suspend fun initWebCache() = withContext(DispatcherProvider.getDispatcher()) {
        // Looper.myQueue() needs a Looper on the dispatcher's thread; without one it throws, the
        // outer catch logs it, and neither warm-up is attached.
        try {
            // Reading the instance makes sure the cache pool manager exists before its idle
            // handler is attached.
            val _cacheInit = CachePoolManager.instance
            // This inner try keeps a failure in the cache-pool hookup from skipping the module
            // install step below.
            try {
                val idleHandler = CachePoolIdleHandler.INSTANCE
                Looper.myQueue().addIdleHandler(idleHandler)
            } catch (cacheInitEx: Throwable) {
                MDLog.printErrStackTrace("MKCachePoolManager", cacheInitEx)
            }

            val installer = ModuleInstaller
            // runOnIdle picks the route: when it is set, installation waits for the message queue
            // to go idle; otherwise the compaction task starts right away.
            if (UserAgentHelper.runOnIdle) {
                val idleHandler = InstallIdleHandler.INSTANCE
                Looper.myQueue().addIdleHandler(idleHandler)
            } else {
                val compactor = ModuleCompactTask(null)
                // 在全局作用域中后台启动
                GlobalScope.launch(Dispatchers.Unconfined, block = compactor)
            }
        } catch (initEx: Throwable) {
            MDLog.printErrStackTrace("MKKit", initEx)
        }
    }
}
