package app.mln.event

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Lifecycle callbacks that MlnApplication registers once the Lua engine has started. The engine
 * stand-in keeps no per-activity state, so the callbacks have nothing to do.
 */
class MlnActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
