/*
 * Handles the end of the offline package check. It stores a persistent flag, sets
 * LoginLaunchHolder.checked and disposes any pending task that is still live. It then runs the
 * stored launch callback once and logs the time elapsed since startTime. Errors in the first steps
 * are logged and swallowed, and the callback still runs.
 */
package app.login.launch

import android.os.SystemClock
import app.offline.PrepareCallback
import app.storage.kv.KvFacade
import com.galravan.mdlog.MDLog

/**
 * startTime is compared with SystemClock.uptimeMillis, so it must come from the same clock for
 * costTime to be meaningful.
 */
class LoginOfflinePkgCallback(@JvmField val startTime: Long) : PrepareCallback {
    override fun onPackagesReady(list: List<String>?) {
        try {
            KvFacade.putValue("key_login_unzip_check", true)
            LoginLaunchHolder.checked.set(true)
            val task = LoginLaunchHolder.pendingTask
            if (task != null) {
                if (!task.isDisposed) {
                    task.dispose()
                }
            }
        }
        catch (e: Throwable) {
            try {
                MDLog.printErrStackTrace("LoginLaunchOfflinePkgUtil", e)
            } catch (th: Throwable) {
                // If logging the error also throws, the callback still runs before that error is
                // rethrown.
                LoginLaunchHolder.runAndClearCallback()
                throw th
            }
        }
        LoginLaunchHolder.runAndClearCallback()
        MDLog.i(
            "LoginLaunchOfflinePkgUtil", StringBuilder("costTime=")
                .append(SystemClock.uptimeMillis() - startTime)
                .append("     info=")
                .append(list?.toString())
                .toString()
        )
    }
}
