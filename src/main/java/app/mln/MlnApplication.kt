/*
 * Sets up the script engine's runtime for an Application that a host drives through attachContext,
 * which has to run before onCreate because only it assigns appInstance in this class. onCreate
 * first registers, in every process, a local-broadcast receiver built around GlobalEventManager.
 * Then, only in the main process and only if MlsFactory returns an engine, it writes a directory
 * layout into MlsEnvironment.config, installs image, event, toast and empty-view implementations
 * into MlnServices, registers BundleParser's holder and adds activity lifecycle callbacks.
 */
package app.mln

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.mln.event.GlobalEventBridge
import app.mln.event.MlnActivityCallbacks
import app.image2.ImageLoaderImpl
import app.ui.toast.ToastBridge
import app.common.mls.MlsFactory
import app.common.mls.engine.MlsEnvironment
import app.mls.MlnServices
import app.mls.core.AppInfo
import app.mls.core.ProcessUtils
import app.mls.core.ServiceRegistry
import app.mls.env.MlnEnvConfig
import app.security.GlobalEventReceiver
import engine.app.script.BundleParser
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import com.ralrarix.mln.kit.wrapper_mln.adapter.YODefaultEmptyView
import java.io.File

class MlnApplication : Application() {
    companion object {
        @JvmField
        @Volatile
        var appInstance: Application? = null
    }
    
    fun attachContext(base: Context) {
        attachBaseContext(base)
        // base must be an Application, or the cast throws ClassCastException; without this call
        // onCreate finds appInstance null and does nothing.
        appInstance = base as Application
    }

    override fun onCreate() {
        super.onCreate()
        appInstance?.let { application ->
            AppInfo.appContext = application
            // The manager's context is assigned before the receiver is built around it.
            val manager = GlobalEventManager.getInstance()
            val appContext = application.applicationContext
            manager.context = appContext
            val receiver = GlobalEventReceiver(manager)
            val actions = arrayOf("com.normelix.yo.globalevent.ACTION_GLOBAL_EVENT")
            val broadcastManager = LocalBroadcastManager.getInstance(appContext)
            val filter = IntentFilter()
            for (action in actions) {
                filter.addAction(action)
            }
            // Registered through LocalBroadcastManager, so only intents with the action above that
            // are sent through that manager in this process reach the receiver.
            broadcastManager.registerReceiver(receiver, filter)
            // Processes other than the main one stop after the receiver registration.
            if (ProcessUtils.isMainProcess(AppInfo.appContext, true)) {
                val engine = MlsFactory.create(application, false)
                val projectDirString: String =
                    File(AppInfo.appContext.filesDir, "MLNProjects").absolutePath
                // A null engine skips all remaining setup, including the lifecycle callbacks.
                engine?.let {
                    // Example: with filesDir F, rootDir and projectDir are F/MLNProjects, cacheDir
                    // F/MLNProjects/cache, imageDir F/MLNProjects/image, and resourcePath is the
                    // string F/MLNProjects/resource.
                    val config = MlnEnvConfig().apply {
                        context = application.applicationContext
                        rootDir = File(projectDirString)
                        projectDir = File(projectDirString)
                        cacheDir =
                            File(projectDirString + File.separator + "cache")
                        imageDir = File(projectDirString + File.separator + "image")
                        resourcePath = projectDirString + File.separator + "resource"
                    }
                    MlsEnvironment.config = config
                    MlnServices.imageLoader = ImageLoaderImpl()
                    MlnServices.eventBridge = GlobalEventBridge()
                    MlnServices.toastBridge = ToastBridge()
                    MlnServices.emptyView = YODefaultEmptyView()
                    // Registration waits until the shared counter reaches zero or below: from 2
                    // this call leaves 1 and skips, from 1 it leaves 0 and registers and
                    // initialises the holder.
                    BundleParser.initCounter.decrementAndGet()
                    if (BundleParser.initCounter.get() <= 0) {
                        ServiceRegistry.register(BundleParser::class.java, BundleParser.holder)
                        ServiceRegistry.init(BundleParser.holder)
                    }
                    (AppInfo.appContext as Application).registerActivityLifecycleCallbacks(MlnActivityCallbacks())
                }
            }
        }
    }
}
