/*
 * Sets up MKKit and its supporting services when the process starts: onCreate runs
 * initMkApplication, which reads settings from the MkSetterConfig bean and works in a fixed order.
 * It first stores UI factories in MkConfig and initializes file logging, then builds one
 * MKInitConfig. Its values are copied into MKKit, MKFileConfigs, HttpClientHolder and
 * BridgeHandlerManager, with library defaults swapped in for null fields. Logging is then
 * initialized again with an MK uploader and business, and, unless skipInit is set, three config
 * request descriptors are stored on ConfigRequests. Last, it registers activity tracking and a
 * global event receiver, and launches the remaining MKKit initialization asynchronously.
 */
package app.launch

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.base.AppFiles
import app.util.StringUtils
import app.context.AppContext
import app.executor.ExecutorRegistry
import app.toast.ToastHelper
import app.filelog.DefaultCommonInfoProvider
import app.filelog.MULogConfig
import app.filelog.MULogFacade
import app.filelog.exception.MULogException
import app.filelog.strategy.DefaultFileStrategy
import app.filelog.strategy.DefaultUploadStrategy
import app.launch.bridge.AppBridgeHandler
import app.launch.http.AppHttpClient
import app.mk.setup.web.WebViewCallbackHolder
import app.storage.kv.KvFacade
import app.storage.kv.KvStoreManager
import app.bean.container.BeanContainer
import com.galravan.mdlog.MDLog
import talvetra.com.mklibrary.globalevent.MKEventManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mklib.core.api.ConfigRequest
import mklib.core.api.ConfigRequests
import mklib.core.bridge.BridgeHandlerManager
import mklib.core.bridge.DefaultBridgeHandler
import app.broadcast.BroadcastHelper
import mklib.core.config.MKFileConfigs
import mklib.core.config.MKInitConfig
import mklib.core.config.MKLogBusiness
import mklib.core.config.MKLogUploader
import mklib.core.config.MKStorageProvider
import mklib.core.config.MKUploadStrategy
import mklib.core.defaults.DefaultSessionStore
import mklib.core.defaults.DefaultValueSource
import mklib.core.http.DefaultHttpClient
import mklib.core.http.HttpClientHolder
import app.http.UserAgent
import mklib.core.kit.ActivityLifecycleTracker
import mklib.core.kit.MKDebug
import mklib.core.kit.MKKit
import mklib.core.offline.OfflineManager
import mklib.core.retry.RetryPolicyBase
import mklib.event.GlobalEventReceiver

class AppLaunchApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initMkApplication()
    }

    /**
     * Low-memory events are forwarded to MKKit so it can react to memory pressure.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        MKKit.onLowMemory()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (base is Application) {
            val application: Application = base
        }
    }

}

/**
 * 初始化MKKit
 */
private fun Application.initMkApplication() {
    // Every setting used below comes from this bean. The nullable ones, the HTTP client and the
    // WebView callback, get fallbacks or are skipped further down.
    val mkSetterConfig = BeanContainer.getBean(MkSetterConfig::class.java)
    val mAppId = mkSetterConfig.appId
    val mChannelId = mkSetterConfig.channelId
    val mHostName = mkSetterConfig.hostName
    val mWebActivityClass = mkSetterConfig.webActivityClass
    val mWebViewCallback = mkSetterConfig.createWebViewCallback
    val mAppName = mkSetterConfig.appName
    val mPlugins = mkSetterConfig.plugins
    val mUrlSchemeInterceptor = mkSetterConfig.shouldInterceptUrl
    val mHeaderViewFactory = mkSetterConfig.headerView
    val mFooterViewFactory = mkSetterConfig.footerView
    val mHttpClient = mkSetterConfig.httpClient


    val mWebCacheConfig = mkSetterConfig.webCacheConfig
    // The same location is assigned before the config is built, and assigned again if reading the
    // root directory throws.
    val location = AppFiles.Location.INNER

    // UI-level settings go to MkConfig rather than MKInitConfig, so nothing in the MKKit copy
    // below touches them.
    MkConfig.plugins = mPlugins
    MkConfig.appName = mAppName
    MkConfig.webActivityClass = mWebActivityClass
    MkConfig.headerViewFactory = mHeaderViewFactory
    MkConfig.footerViewFactory = mFooterViewFactory

    ToastHelper.appContext = this

    // The first logging setup uses the app's own credentials, the channel-based common info,
    // HttpAdapter as uploader and four business providers.
    MULogFacade.init(this, MULogConfig().apply {
        if (TextUtils.isEmpty("YOUR_APP_ID")) {
            throw MULogException("appId must not be null")
        }
        appId = "YOUR_APP_ID"
        if (TextUtils.isEmpty("YOUR_APP_SECRET")) {
            throw MULogException("secret must not be null")
        }
        secret = "YOUR_APP_SECRET"
        debug = false
        commonInfoProvider = StringValueSource(mChannelId)
        uploader = HttpAdapter()
        businesses.addAll(
            listOf(
                BasicBizProvider(),
                WebBizProvider(),
                BizNameProvider(mAppId),
                BizNameProvider("momo-lua")
            )
        )
        if (commonInfoProvider == null) {
            commonInfoProvider = DefaultCommonInfoProvider()
        }
        // No file or upload strategy is set above, so these fallbacks supply them unless
        // MULogConfig already created one.
        if (fileStrategy == null) {
            fileStrategy = DefaultFileStrategy()
        }
        if (uploadStrategy == null) {
            uploadStrategy = DefaultUploadStrategy(true)
        }
    })

    // This must run before the config lambda, because sdcardPath reads AppFiles.rootDirectory.
    AppFiles.location = location

    // If needsSlash returns true, a slash is appended: appId "abc" gives homeDir "abc/mkHome".
    // Otherwise the prefix is joined directly, giving "abcmkHome".
    val basePath = if (StringUtils.needsSlash(mAppId)) "$mAppId/" else mAppId
    // The lambda is invoked immediately. skipInit is fixed to false here, so both skipInit-guarded
    // blocks below run.
    val requestConfig = {
        MKInitConfig().apply {
            // Falls back to the app's private files directory when AppFiles has no root directory.
            this.sdcardPath = AppFiles.rootDirectory?.absolutePath ?: filesDir.absolutePath
            this.homeDir = basePath + "mkHome"
            this.imageDir = basePath + "mkImage"
            this.skipInit = false
            this.appId = mAppId
            this.hostName = mHostName
            this.debug = false
            this.bridgeHandler = AppBridgeHandler()
            this.httpClient = mHttpClient ?: AppHttpClient()
            this.channelProvider = ChannelIdProvider(mChannelId)
            this.cookieManager = CookieStore()
            // The URL interceptor is wrapped as the retry policy. A null interceptor makes every
            // URL match.
            this.retryPolicy = PredicateFilter(mUrlSchemeInterceptor)
            this.webCacheConfig = mWebCacheConfig
            this.sessionStore = AlwaysEnabledPolicy()
        }
    }()

    if (!requestConfig.skipInit) {
        // An already-set AppContext is kept, not overwritten.
        if (AppContext.context == null) {
            AppContext.context = this
        }
        // Only the read of rootDirectory is attempted. If it throws, the location is reassigned
        // before storage setup continues.
        try {
            AppFiles.rootDirectory
        } catch (e: Exception) {
            AppFiles.location = location
        }
        // The storage provider is set before KvStoreManager.init, which opens the default storage
        // id.
        KvFacade.storageProvider = MKStorageProvider()
        KvStoreManager.init(this, KvFacade.defaultStorageId)
        if (requestConfig.debug) {
            MDLog.setDebugMode()
            MDLog.setLevel(0)
        }
    }

    if (MKKit.context == null) {
        MKKit.context = this
    }
    MKKit.skipInit = requestConfig.skipInit
    MKKit.delegate = null
    MKKit.appId = requestConfig.appId
    // Each null-check in this group swaps in a library default before copying. This means these
    // lines never pass null to MKKit for the channel provider, session store or retry policy.
    if (requestConfig.channelProvider == null) {
        requestConfig.channelProvider = DefaultValueSource()
    }
    val channelProvider = requestConfig.channelProvider
    if (channelProvider != null) {
        MKKit.channelProvider = channelProvider
    }
    if (requestConfig.sessionStore == null) {
        requestConfig.sessionStore = DefaultSessionStore()
    }
    val sessionStore = requestConfig.sessionStore
    if (sessionStore != null) {
        MKKit.sessionStore = sessionStore
    }
    if (requestConfig.retryPolicy == null) {
        requestConfig.retryPolicy = RetryPolicyBase()
    }
    MKKit.webCacheConfig = requestConfig.webCacheConfig
    val retryPolicy = requestConfig.retryPolicy
    if (retryPolicy != null) {
        MKKit.retryPolicy = retryPolicy
    }
    MKKit.cookieManager = requestConfig.cookieManager
    MKKit.needDemo = false
    MKDebug.enabled = requestConfig.debug

    // The sdcard path is logged at error level, so it shows even when debug logging is off.
    MKFileConfigs.sdcardPath = requestConfig.sdcardPath
    MDLog.e("MKFileConfigs", "setMkSdcardPath=" + MKFileConfigs.sdcardPath)
    MKFileConfigs.rootFile = null
    val homeDir = requestConfig.homeDir
    // An empty home or image directory throws IllegalArgumentException, which aborts onCreate
    // before the HTTP client, bridge and events are set up.
    if (TextUtils.isEmpty(homeDir)) {
        throw IllegalArgumentException("根目录不能为空")
    }
    MKFileConfigs.homeDir = homeDir
    val imageDir = requestConfig.imageDir
    if (TextUtils.isEmpty(imageDir)) {
        throw IllegalArgumentException("相册目录不能为空")
    }
    MKFileConfigs.imageDir = imageDir
    MKFileConfigs.tempDir = ""

    // requestConfig already holds mHttpClient or AppHttpClient, so DefaultHttpClient applies only
    // if that field is null.
    if (requestConfig.httpClient == null) {
        requestConfig.httpClient = DefaultHttpClient()
    }
    HttpClientHolder.getInstance().client = requestConfig.httpClient
    OfflineManager.getInstance().enabled = false
    MKKit.isNightMode = false
    MKKit.hostName = requestConfig.hostName

    // The bridge manager singleton is created lazily, then given the config's handler, with
    // DefaultBridgeHandler as the fallback.
    if (BridgeHandlerManager.instance == null) {
        BridgeHandlerManager.instance = BridgeHandlerManager()
    }
    val bridgeManager = BridgeHandlerManager.instance
    if (requestConfig.bridgeHandler == null) {
        requestConfig.bridgeHandler = DefaultBridgeHandler()
    }
    bridgeManager.handler = requestConfig.bridgeHandler


    // Logging is initialized a second time, now routed through MKLogUploader built from
    // requestConfig and tagged with MKLogBusiness. uploadStrategy is set here, so only the
    // common-info and file-strategy fallbacks can apply.
    MULogFacade.init(this, MULogConfig().apply {
        debug = requestConfig.debug
        uploader = MKLogUploader(requestConfig)
        uploadStrategy = MKUploadStrategy(true)
        businesses.addAll(
            listOf(
                MKLogBusiness()
            )
        )
        if (commonInfoProvider == null) {
            commonInfoProvider = DefaultCommonInfoProvider()
        }
        if (fileStrategy == null) {
            fileStrategy = DefaultFileStrategy()
        }
        if (uploadStrategy == null) {
            uploadStrategy = DefaultUploadStrategy(true)
        }
    })

    if (!requestConfig.skipInit) {
        // This reads the appId copied into MKKit above, so this block must stay after that
        // assignment.
        val extChannel = MKKit.appId

        val urlCheckUpdate = "https://api.host.example/v4/config/ext/checkUpdate"
        // All three requests share the same parameters: empty lat and lng, the app id or "" as
        // extChannel, the version code or "", and MKKit's uid.
        val mapCheckUpdate = hashMapOf(
            "lat" to "",
            "lng" to "",
            "extChannel" to (extChannel ?: ""),
            "clientVersion" to (UserAgent.versionCode ?: ""),
            "uid" to MKKit.uid()
        )
        val headerCheckUpdate = hashMapOf(
            "Uagent" to UserAgent.getUserAgent(extChannel)
        )
        val paramCheckUpdate = ConfigRequest(urlCheckUpdate, mapCheckUpdate, headerCheckUpdate)

        val urlUpdateList = "https://api.host.example/v4/config/ext/getUpdatelist"
        val mapUpdateList = hashMapOf(
            "lat" to "",
            "lng" to "",
            "extChannel" to (extChannel ?: ""),
            "clientVersion" to (UserAgent.versionCode ?: ""),
            "uid" to MKKit.uid()
        )
        val headerUpdateList = hashMapOf(
            "Uagent" to UserAgent.getUserAgent(extChannel)
        )
        val paramUpdateList = ConfigRequest(urlUpdateList, mapUpdateList, headerUpdateList)

        val urlWebConfig = "https://api.host.example/v4/config/ext/getWebConfig"
        val mapWebConfig = hashMapOf(
            "lat" to "",
            "lng" to "",
            "extChannel" to (extChannel ?: ""),
            "clientVersion" to (UserAgent.versionCode ?: ""),
            "uid" to MKKit.uid()
        )
        val headerWebConfig = hashMapOf(
            "Uagent" to UserAgent.getUserAgent(extChannel)
        )
        val paramWebConfig = ConfigRequest(urlWebConfig, mapWebConfig, headerWebConfig)

        // The descriptors are only stored here; no request is sent in this method.
        ConfigRequests.checkUpdate = paramCheckUpdate
        ConfigRequests.updateList = paramUpdateList
        ConfigRequests.webConfig = paramWebConfig
    }



    this.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    // The context must be set before registration, because the receiver is registered against
    // eventManager.context.
    val eventManager = MKEventManager.getInstance()
    eventManager.context = applicationContext
    BroadcastHelper.register(
        eventManager.context,
        GlobalEventReceiver(eventManager),
        "com.talvetra.momo.globalevent.ACTION_MK_GLOBAL_EVENT"
    )
    // An absent callback leaves the holder unchanged.
    mWebViewCallback?.let { WebViewCallbackHolder.webViewCallback = it }

    // onCreate returns without waiting for this coroutine. The executor value is cast to
    // ExecutorType, which throws ClassCastException if it holds another type.
    GlobalScope.launch ((ExecutorRegistry.rightNowLocalExecutor.value as ExecutorRegistry.ExecutorType).getDispatcher()) {
        MkKitInitCoroutine.initMKKit()
    }


}
