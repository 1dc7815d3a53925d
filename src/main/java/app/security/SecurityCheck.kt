/*
 * Decides whether a security check can run and reports straight to the callback when it cannot. On
 * the excluded devices, or when the native library did not load, the callback gets an empty
 * message with forceShow as its success flag, so with forceShow false no pending action runs.
 * Otherwise the work goes to TaskExecutor. libraryLoaded is set in SecurityApplication.onCreate,
 * so check depends on that having run first.
 */
package app.security

import android.content.Context
import android.os.Build
import app.base.BaseDeviceInfo
import app.executor.TaskExecutor

class SecurityCheck(@JvmField val callback: Callback?) {
    companion object {
        @JvmField
        var libraryLoaded: Boolean = false
    }

    interface Callback {
        fun onResult(message: String, success: Boolean)
    }

    @JvmField
    var checking = false

    fun check(context: Context, forceShow: Boolean) {
        if ((BaseDeviceInfo.isRestrictedRom && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            || (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    && ("huawei".equals(Build.MANUFACTURER, ignoreCase = true) || BaseDeviceInfo.isEmuiRom))
        ) {
            callback?.onResult("", forceShow)
            return
        }

        if (!libraryLoaded) {
            callback?.onResult("", forceShow)
            return
        }

        // Otherwise OaidInitTask receives this instance, the context and forceShow.
        TaskExecutor.execute(2, OaidInitTask(this, context, forceShow))
    }
}
