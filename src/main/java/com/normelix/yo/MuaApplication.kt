/*
 * Bootstraps each app process. attachBaseContext gives this application to the MLN delegate and to
 * every component in BeanContainer's registry. onCreate sets up key-value storage, runs the
 * main-process or push-process setup, and registers bridge classes with the MLS factory in every
 * process. Third-party SDK startup sits in initSdks, which runs at most once per process; onCreate
 * calls it only when privacy agreement is already recorded. Configuration, low-memory, trim and
 * terminate callbacks are passed on to the same registry components.
 */
package com.normelix.yo

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Process
import android.text.TextUtils
import app.base.AppFiles
import app.base.Md5Utils
import app.context.AppContext
import navigation.config.RouterConfig
import app.location.client.DefaultChainRecorder
import app.location.client.DefaultLocaterMarker
import app.location.client.DefaultLocationEventLogger
import app.location.client.DefaultRequestMonitor
import app.location.client.LocaterType
import app.location.client.LocationClient
import app.location.client.LocationConfig
import app.location.client.LocationRequest
import app.location.client.LocationSource
import e.a.d.b.location.LocationRecord
import app.display.ProcessUtils
import app.storage.kv.KvFacade
import app.storage.kv.KvStoreManager
import app.common.mls.MlsFactory
import app.common.mls.engine.MlsEnvironment
import app.lifecycle.ActivityTracker
import app.lifecycle.AppLifecycleTracker
import app.lifecycle.PrivacyAgreedCheck
import app.session2.UserSession
import app.main.core.camera.util.CameraSetterInit
import app.net.DownloadManager
import app.net.DownloadModel
import app.net.ApiClient
import app.push.PushManager
import app.router.setup.GotoModuleImpl
import app.justice.JusticeManager
import app.justice.JusticeSoListener
import fep.FepConfig
import fep.FepState
import app.mln.MlnApplication
import app.bean.container.BeanContainer
import com.amap.api.location.AMapLocationClient
import com.galravan.mdlog.MDLog
import com.talvetra.mln.bridge.`com$$normelix$$yo$$share$$Register`
import com.talvetra.mln.bridge.`com$$talvetra$$mls$$fun$$ud$$Register`
import com.talvetra.mln.bridge.`com$$talvetra$$voice$$recorder$$ud$$Register`
import com.talvetra.mln.bridge.`com$$jdd$$mln$$kit$$svga$$Register`
import com.talvetra.mln.bridge.`com$$jdd$$mln$$kit$$wrapper_fundamental$$ud$$Register`
import com.talvetra.mln.bridge.`com$$jdd$$mln$$kit$$wrapper_mln$$ud$$Register`
import com.talvetra.mln.bridge.`com$$jdd$$mln$$kit$$wrapper_mmstatistics$$ud$$Register`
import com.talvetra.mln.bridge.`com$$jdd$$mln$$kit$$wrapper_onestep_login$$ud$$Register`
import com.talvetra.mln.bridge.`com$$luck$$picture$$lib$$ud$$Register`
import com.talvetra.mln.bridge.`com$$mm$$sdkdemo$$ud$$Register`
import com.mm.rifle.Rifle
import com.tencent.bugly.crashreport.CrashReport
import host.component.AppComponent
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.resource2.UserAgentHelper

/**
 * The platform creates one instance per process, and every process runs attachBaseContext and
 * onCreate, so the process-name checks in onCreate decide what each process sets up.
 */
class MuaApplication : Application(), AppComponent {

    /**
     * Gets its context in attachBaseContext, but its onCreate runs only inside the main-process
     * block.
     */
    private var delegate = MlnApplication()
    var loggingEnabled = true
    /**
     * Set before any SDK call, so a second call returns at once, even if an earlier call threw
     * partway through.
     */
    private var sdkInitialized = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        this.delegate.attachContext(this)
        // Components are attached in registry order, after the delegate, so they see a fully
        // attached application.
        for (component in BeanContainer.instance.registry.applications) {
            try {
                // attachBaseContext is protected on ContextWrapper, so it is reached by reflection
                // and invoked on each component to make this application its base context.
                val method: Method =
                    ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                method.isAccessible = true
                method.invoke(component, this)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                // An exception thrown inside a component's own attachBaseContext is unwrapped and
                // rethrown. This stops the loop and process startup, while a null cause is
                // swallowed like the other failures.
                val targetException = e.targetException
                if (targetException != null) {
                    throw targetException
                }
            }
        }
    }

    fun initSdks() {
        if (sdkInitialized) {
            return
        }
        sdkInitialized = true

        // Crash reporting starts first, so it is active while the later steps run.
        CrashReport.initCrashReport(this.applicationContext, "", false)

        // Components get onCreate here rather than in Application.onCreate, so their startup is
        // tied to the once-only SDK path.
        for (component in BeanContainer.instance.registry.applications) {
            component.onCreate()
        }

        // The default request asks the AMap locater for positions from both sources.
        val builder = LocationConfig.Builder()
        builder.context = applicationContext

        val request = LocationRequest()
        request.locaterType = LocaterType.AMAP
        request.source = LocationSource.BOTH
        builder.defaultRequest = request

        // Both timeouts are 20000 ms, i.e. 20 seconds.
        builder.locationTimeoutMs = 20000
        builder.fallbackTimeoutMs = 20000

        // The builder is new, so each of these checks finds null unless the builder sets its own
        // defaults; any field still empty gets a default that holds a reference to the builder.
        if (builder.chainRecorder == null) {
            builder.chainRecorder = DefaultChainRecorder(builder)
        }
        if (builder.requestMonitor == null) {
            builder.requestMonitor = DefaultRequestMonitor(builder)
        }
        if (builder.eventLogger == null) {
            builder.eventLogger = DefaultLocationEventLogger(builder)
        }
        if (builder.locaterMarker == null) {
            builder.locaterMarker = DefaultLocaterMarker(builder)
        }
        if (builder.locationCache == null) {
            builder.locationCache = LocationRecord()
        }
        // Stored in LocationClient's static config, which must happen before location requests are
        // made.
        LocationClient.config = LocationConfig(builder)

        // Tells the AMap SDK that the privacy notice was shown and accepted. The SDK requires this
        // before a location client is created.
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)

        // Runs on the Default dispatcher in GlobalScope, so initSdks returns before camera setup
        // finishes, and no lifecycle cancels the job.
        GlobalScope.launch(Dispatchers.Default) { CameraSetterInit.init(this@MuaApplication) }

        JusticeManager.setSoUrl(if (Process.is64Bit()) "" else "")
        MDLog.i("JusticeManager", "soUrl:" + JusticeManager.getSoUrl())
        // Each model is queued with its URL, a target path under the model directory, and the MD5
        // of the URL string, not of the file contents.
        var modelUrl = JusticeManager.getPornHighUrl()
        var modelName = JusticeManager.getModelDir() + File.separator + "AntiPornHighPrecision"
        var modelMd5 = Md5Utils.md5(modelUrl)
        JusticeManager.preloadModel(DownloadModel(modelUrl, modelName, modelMd5))

        modelUrl = JusticeManager.getPolitHighUrl()
        modelName = JusticeManager.getModelDir() + File.separator + "AntiPolitHighPrecision"
        modelMd5 = Md5Utils.md5(modelUrl)
        JusticeManager.preloadModel(DownloadModel(modelUrl, modelName, modelMd5))

        modelUrl = JusticeManager.getPornVideoUrl()
        modelName = JusticeManager.getModelDir() + File.separator + "AntiPornVideo"
        modelMd5 = Md5Utils.md5(modelUrl)
        JusticeManager.preloadModel(DownloadModel(modelUrl, modelName, modelMd5))

        modelUrl = JusticeManager.getExtraModelUrl()
        modelName = JusticeManager.getModelDir() + File.separator + ""
        modelMd5 = Md5Utils.md5(modelUrl)
        JusticeManager.preloadModel(DownloadModel(modelUrl, modelName, modelMd5))

        // Load the so directly when it was already downloaded, otherwise download it first
        val soPath = JusticeManager.getDownloadedPath(Md5Utils.md5(JusticeManager.getSoUrl()), "")
        if (!soPath.isNullOrEmpty()) {
            // The library is already on disk, so it is loaded now, before push setup.
            JusticeManager.loadSo()
        } else {
            var model = DownloadModel(
                JusticeManager.getSoUrl(),
                JusticeManager.getSoDir(),
                "justiceso"
            )

            // initSdks does not wait for this download; loading afterwards is left to
            // JusticeSoListener.
            DownloadManager.enqueue(model, JusticeSoListener())
        }

        // Push is initialised before the alias is registered; registerAlias depends on that order.
        PushManager.init2(this, "")
        PushManager.registerAlias()

        // A fresh holder starting at 0 is shared with AppLifecycleTracker. Since initSdks runs
        // once, only one such tracker is registered per process.
        val ref = Ref.IntRef()
        registerActivityLifecycleCallbacks(AppLifecycleTracker(ref, this))
    }

    /**
     * Components get the new configuration only after the platform's own handling.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        for (component in BeanContainer.instance.registry.applications) {
            component.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so that every later step, in any process, can reach the application context.
        AppContext.initContext(this)

        AppFiles.location = AppFiles.Location.INNER

        // The path sits under the app's private files directory, which is kept per app.
        val mainKvStorage = "${filesDir.absolutePath}/kv_yo_main"

        KvFacade.setListener(null)
        // The facade's default id and the store manager get the same path, so reads through the
        // default store go to the store initialised on the next line.
        KvFacade.setDefaultStorageId(mainKvStorage)
        KvStoreManager.init(this, mainKvStorage)

        // Main-process setup is held in a lambda. It runs only when the process check below
        // passes; afterwards the variable is reused for push-process setup.
        var block: Function0<Unit> = {
            context = this

            FepState.config = FepConfig(
                "", UserSession.userId, ApiClient.client, System.getProperty("yo.api.base")?.plus("v4/config/ext/checkUpdate")
            )
            FepState.networkCheck = PrivacyAgreedCheck
            this.delegate.onCreate()

            BeanContainer.getBean(RouterConfig::class.java).configure(GotoModuleImpl())

            if (UserSession.isPrivacyAgreed()) {
                // Without recorded agreement, SDKs stay uninitialised in this process until
                // something calls initSdks later.
                initSdks()
            }
            registerActivityLifecycleCallbacks(ActivityTracker())
        }

        // The main-process check is cached after its first evaluation
        val cachedMainProcess = ProcessUtils.mainProcess
        val isMainProcess: Boolean
        if (cachedMainProcess != null) {
            // A cached AtomicBoolean is reused as is.
            isMainProcess = cachedMainProcess.get()
        } else {
            if (ProcessUtils.packageName == null) {
                // The package name is seeded only when ProcessUtils has none yet.
                ProcessUtils.packageName = packageName
            }
            val processName = ProcessUtils.getProcessName(this)
            // Example: process "com.normelix.yo:push" against package "com.normelix.yo" gives
            // false, and that result is cached for later checks.
            isMainProcess = if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(ProcessUtils.packageName)) {
                val mainProcess = AtomicBoolean(processName == ProcessUtils.packageName)
                ProcessUtils.mainProcess = mainProcess
                mainProcess.get()
            } else {
                // When either name is empty, the process is treated as main and nothing is cached,
                // so the next check runs the lookup again.
                true
            }
        }
        if (isMainProcess) {
            // Only here are the companion context, FepState, the router and the delegate set up.
            block.invoke()
        }

        // Push-process setup starts crash reporting and push without the privacy check that guards
        // initSdks.
        block = fun() {
            Rifle.init(this@MuaApplication, "", true)
            CrashReport.initCrashReport(applicationContext, "", false)
            PushManager.init2(this@MuaApplication, "")
        }

        // Runs only in a process whose name suffix is "push".
        if ("push" == ProcessUtils.getProcessSuffix(this)) {
            block.invoke()
        }

        // Unlike the blocks above, this runs in every process. For each of the ten bridge register
        // classes, the environment is initialised, a factory is created, and UD, single-instance,
        // LT, Lua-constant and convert registrations are added in that order.
        MlsEnvironment.init(this, true)
        var factory = MlsFactory.create(this, false)
        factory.addUD(`com$$talvetra$$mls$$fun$$ud$$Register`.registerUD())
        factory.addSingleInstance(`com$$talvetra$$mls$$fun$$ud$$Register`.registerSingleInstance())
        factory.addLT(`com$$talvetra$$mls$$fun$$ud$$Register`.registerLT())
        factory.addLuaConstants(`com$$talvetra$$mls$$fun$$ud$$Register`.registerLuaConstants())
        factory.addCovert(`com$$talvetra$$mls$$fun$$ud$$Register`.registerCovert())

        MlsEnvironment.init(this, true)
        factory = MlsFactory.create(this, false)
        factory.addUD(`com$$jdd$$mln$$kit$$wrapper_mln$$ud$$Register`.registerUD())
        factory.addSingleInstance(`com$$jdd$$mln$$kit$$wrapper_mln$$ud$$Register`.registerSingleInstance())
        factory.addLT(`com$$jdd$$mln$$kit$$wrapper_mln$$ud$$Register`.registerLT())
        factory.addLuaConstants(`com$$jdd$$mln$$kit$$wrapper_mln$$ud$$Register`.registerLuaConstants())
        factory.addCovert(`com$$jdd$$mln$$kit$$wrapper_mln$$ud$$Register`.registerCovert())

        MlsEnvironment.init(this, true)
        factory = MlsFactory.create(this, false)
        factory.addUD(`com$$talvetra$$voice$$recorder$$ud$$Register`.registerUD())
        factory.addSingleInstance(`com$$talvetra$$voice$$recorder$$ud$$Register`.registerSingleInstance())
        factory.addLT(`com$$talvetra$$voice$$recorder$$ud$$Register`.registerLT())
        factory.addLuaConstants(`com$$talvetra$$voice$$recorder$$ud$$Register`.registerLuaConstants())
        factory.addCovert(`com$$talvetra$$voice$$recorder$$ud$$Register`.registerCovert())

        MlsEnvironment.init(this, true)
        factory = MlsFactory.create(this, false)
        factory.addUD(`com$$jdd$$mln$$kit$$wrapper_onestep_login$$ud$$Register`.registerUD())
        factory.addSingleInstance(`com$$jdd$$mln$$kit$$wrapper_onestep_login$$ud$$Register`.registerSingleInstance())
        factory.addLT(`com$$jdd$$mln$$kit$$wrapper_onestep_login$$ud$$Register`.registerLT())
        factory.addLuaConstants(`com$$jdd$$mln$$kit$$wrapper_onestep_login$$ud$$Register`.registerLuaConstants())
        factory.addCovert(`com$$jdd$$mln$$kit$$wrapper_onestep_login$$ud$$Register`.registerCovert())

        MlsEnvironment.init(this, true)
        factory = MlsFactory.create(this, false)
        factory.addUD(`com$$mm$$sdkdemo$$ud$$Register`.registerUD())
        factory.addSingleInstance(`com$$mm$$sdkdemo$$ud$$Register`.registerSingleInstance())
        factory.addLT(`com$$mm$$sdkdemo$$ud$$Register`.registerLT())
        factory.addLuaConstants(`com$$mm$$sdkdemo$$ud$$Register`.registerLuaConstants())
        factory.addCovert(`com$$mm$$sdkdemo$$ud$$Register`.registerCovert())

        MlsEnvironment.init(this, true)
        factory = MlsFactory.create(this, false)
        factory.addUD(`com$$jdd$$mln$$kit$$wrapper_fundamental$$ud$$Register`.registerUD())
        factory.addSingleInstance(`com$$jdd$$mln$$kit$$wrapper_fundamental$$ud$$Register`.registerSingleInstance())
        factory.addLT(`com$$jdd$$mln$$kit$$wrapper_fundamental$$ud$$Register`.registerLT())
        factory.addLuaConstants(`com$$jdd$$mln$$kit$$wrapper_fundamental$$ud$$Register`.registerLuaConstants())
        factory.addCovert(`com$$jdd$$mln$$kit$$wrapper_fundamental$$ud$$Register`.registerCovert())

        MlsEnvironment.init(this, true)
        factory = MlsFactory.create(this, false)
        factory.addUD(`com$$luck$$picture$$lib$$ud$$Register`.registerUD())
        factory.addSingleInstance(`com$$luck$$picture$$lib$$ud$$Register`.registerSingleInstance())
        factory.addLT(`com$$luck$$picture$$lib$$ud$$Register`.registerLT())
        factory.addLuaConstants(`com$$luck$$picture$$lib$$ud$$Register`.registerLuaConstants())
        factory.addCovert(`com$$luck$$picture$$lib$$ud$$Register`.registerCovert())

        MlsEnvironment.init(this, true)
        factory = MlsFactory.create(this, false)
        factory.addUD(`com$$jdd$$mln$$kit$$svga$$Register`.registerUD())
        factory.addSingleInstance(`com$$jdd$$mln$$kit$$svga$$Register`.registerSingleInstance())
        factory.addLT(`com$$jdd$$mln$$kit$$svga$$Register`.registerLT())
        factory.addLuaConstants(`com$$jdd$$mln$$kit$$svga$$Register`.registerLuaConstants())
        factory.addCovert(`com$$jdd$$mln$$kit$$svga$$Register`.registerCovert())

        MlsEnvironment.init(this, true)
        factory = MlsFactory.create(this, false)
        factory.addUD(`com$$jdd$$mln$$kit$$wrapper_mmstatistics$$ud$$Register`.registerUD())
        factory.addSingleInstance(`com$$jdd$$mln$$kit$$wrapper_mmstatistics$$ud$$Register`.registerSingleInstance())
        factory.addLT(`com$$jdd$$mln$$kit$$wrapper_mmstatistics$$ud$$Register`.registerLT())
        factory.addLuaConstants(`com$$jdd$$mln$$kit$$wrapper_mmstatistics$$ud$$Register`.registerLuaConstants())
        factory.addCovert(`com$$jdd$$mln$$kit$$wrapper_mmstatistics$$ud$$Register`.registerCovert())

        MlsEnvironment.init(this, true)
        factory = MlsFactory.create(this, false)
        // The app's own share bridge is registered last, after all the library bridges.
        factory.addUD(`com$$normelix$$yo$$share$$Register`.registerUD())
        factory.addSingleInstance(`com$$normelix$$yo$$share$$Register`.registerSingleInstance())
        factory.addLT(`com$$normelix$$yo$$share$$Register`.registerLT())
        factory.addLuaConstants(`com$$normelix$$yo$$share$$Register`.registerLuaConstants())
        factory.addCovert(`com$$normelix$$yo$$share$$Register`.registerCovert())

    }

    /**
     * Components are told about low memory first; then UserAgentHelper is cleared.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        for (component in BeanContainer.instance.registry.applications) {
            component.onLowMemory()
        }
        UserAgentHelper.clear()
    }

    /**
     * The platform calls onTerminate only in emulated process environments, never on production
     * devices, so components cannot rely on it for cleanup.
     */
    override fun onTerminate() {
        super.onTerminate()
        for (component in BeanContainer.instance.registry.applications) {
            component.onTerminate()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The trim level reaches each component unchanged.
        for (component in BeanContainer.instance.registry.applications) {
            component.onTrimMemory(level)
        }
    }

    companion object {
        /**
         * Set only in the main-process block of onCreate. In any other process, or before that
         * block runs, reading it throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        /**
         * Exposed as a static method so Java callers can call it on the class.
         */
        @JvmStatic
        fun getAppContext(): Context = context
    }

}
