/*
 * Sets up the application's shared state before other code runs. attachBaseContext stores an
 * Application in the companion's appContext. onCreate then registers EventBridge as the handler
 * for the "event"/"track" action. It finally builds an AuthConfig from the AppInfo and
 * ConfigProvider beans and stores it in sdk, where any code can read it.
 */
package app.bridge.app

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.avatar.dialog.AppInfo
import app.bean.container.BeanContainer
import app.bridge.action.BridgeRegistry
import app.bridge.event.EventBridge
import login.api.AuthConfig

class BridgeApplication : Application() {

    /**
     * attachBaseContext runs before onCreate, so appContext is already set when onCreate reads it.
     * If the base context is not an Application, this instance is stored instead.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (base is Application) {
            appContext = base
        } else {
            appContext = this
        }
    }

    override fun onCreate() {
        super.onCreate()


        // Shadows the companion property with a non-null local, so the builder below can use it
        // without null checks.
        val appContext = appContext ?: return
        BridgeRegistry.register("event", "track", EventBridge())

        val configProvider = BeanContainer.getBean(ConfigProvider::class.java)

        // let returns the AuthConfig built from the configured builder. Either check below throws
        // during onCreate and leaves sdk unassigned.
        sdk = AuthConfig.Builder().let {
            it.context = appContext
            it.appId = BeanContainer.getBean(AppInfo::class.java).appID
            it.secondKey = configProvider.secondParams.first
            it.secondValue = configProvider.secondParams.second
            it.firstKey = configProvider.firstParams.first
            it.firstValue = configProvider.firstParams.second
            it.thirdKey = configProvider.thirdParams.first
            it.thirdValue = configProvider.thirdParams.second
            it.enabled = true
            // TextUtils.isEmpty is true for both null and "", so an appId of "" also throws.
            if (TextUtils.isEmpty(it.appId)) {
                throw IllegalStateException("appId must't be null")
            }
            if (it.context == null) {
                throw IllegalStateException("context must't be null")
            }
            AuthConfig(it)
        }


    }

    companion object {

        /**
         * Volatile makes a write on one thread visible to reads on other threads.
         */
        @Volatile
        var appContext: Application? = null

        var initialized = false

        /**
         * 可以全局引用的AuthSdk
         */
         var sdk: AuthConfig? = null
            /**
             * Only code in this class can assign sdk; other classes can only read it.
             */
            private set

    }


}
