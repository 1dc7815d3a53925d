/*
 * Counts started activities to spot when the app returns to the foreground. When the count goes
 * from zero to one and the user is logged in, it does one of two things. If the application's
 * loggingEnabled flag is set, it only clears that flag. Otherwise it passes clipboard text to
 * invitePageCoroutine on the IO dispatcher and reports whether notifications are enabled. Each
 * stop lowers the count, which is held at zero or above.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.media.ClipboardUtils
import app.session2.UserSession
import app.stats2.ContentEventReporter
import app.track.point.PointProxyFactory
import com.normelix.yo.MuaApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The count lives in a Ref.IntRef, so any other holder of the same ref sees the changes made here.
 */
internal class AppLifecycleTracker(
    val appRunningCount: Ref.IntRef,
    private val application: MuaApplication
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, p1: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // A first start after background moves the count from 0 to 1 and runs the block below. A
        // second activity starting makes it 2 and skips the block.
        appRunningCount.element++
        if (appRunningCount.element == 1) {
            // 从后台回到前台

            if (!UserSession.isLoggedIn()) {
                return
            }

            // A set flag uses up this foreground return, skipping both the clipboard step and the
            // push report. The next return runs them.
            if (application.loggingEnabled) {
                application.loggingEnabled = false
            } else {
                // A Ref holder lets the coroutine read, and possibly replace, the same text
                // captured here.
                val url = Ref.ObjectRef<String>()
                url.element = ""

                // A throw from reading the clipboard or launching is caught, and the push report
                // below still runs.
                try {
                    url.element = ClipboardUtils.getPrimaryClipText()
                    GlobalScope.launch(Dispatchers.IO) {
                        invitePageCoroutine(url, "https://static.example")
                    }
                } catch (t: Throwable) {
                }

                // 埋点：上报当前通知推送开关的状态
                val appCtx = MuaApplication.getAppContext()
                val isEnabled = NotificationManagerCompat.from(appCtx).areNotificationsEnabled()
                val reportMap = mutableMapOf<String, String>()
                // The value is "1" when notifications are enabled and "0" otherwise.
                reportMap["push_status"] = if (isEnabled) "1" else "0"
                PointProxyFactory.create(ContentEventReporter::class.java)
                    .reportPush(reportMap)
            }
        }
    }

    override fun onActivityResumed(p0: Activity) {}
    override fun onActivityPaused(p0: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        // Clamping keeps extra stops from driving the count negative. For example, -1 becomes 0,
        // so the next start still reaches 1.
        appRunningCount.element--
        if (appRunningCount.element < 0) {
            appRunningCount.element = 0
        }

    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}
    override fun onActivityDestroyed(p0: Activity) {
    }
}
