/*
 * Loads the native security library at startup unless the device matches the excluded ROM and SDK
 * combinations, recording the outcome in SecurityCheck.libraryLoaded. When SwitchConfig is enabled
 * it then creates a SecurityCheck once, keeps it in CallbackRegistry and runs it with forceShow
 * false.
 */
package app.security

import android.app.Application
import android.content.Context
import android.os.Build
import app.bean.container.BeanContainer
import app.base.BaseDeviceInfo
import app.toast.ToastHelper

class SecurityApplication : Application() {
    companion object {
        @JvmField
        @Volatile
        var appInstance: Application? = null
    }
    
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        appInstance = if (base is Application) base else this
        ToastHelper.appContext = appInstance
    }
    
    override fun onCreate() {
        super.onCreate()
        // Example: a Huawei device on API 23 matches the second branch and skips loading, leaving
        // libraryLoaded false; the same device on API 24 without a restricted ROM loads the
        // library.
        if ((BaseDeviceInfo.isRestrictedRom && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            || (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    && ("huawei".equals(Build.MANUFACTURER, ignoreCase = true) || BaseDeviceInfo.isEmuiRom))
        ) {

        } else {
            try {
                System.loadLibrary("msaoaidsec")
                SecurityCheck.libraryLoaded = true
            } catch (e: Throwable) {
                SecurityCheck.libraryLoaded = false
            }
        }

        if (BeanContainer.getBean(SwitchConfig::class.java).isEnabled) {
            if (CallbackRegistry.securityCheck == null) {
                CallbackRegistry.securityCheck = SecurityCheck(SecurityResultCallback())
            }
            appInstance?.applicationContext?.let { 
                CallbackRegistry.securityCheck?.check(it, false) 
            }
        }
    }
}
