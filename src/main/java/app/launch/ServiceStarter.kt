package app.launch

import android.content.Context

/**
 * Loads a native library of the app by name (CoreUtil.startPushService, for NDKWrapper and
 * BsdiffUtil). The version and listener may be null; the listener, when given, runs once loaded.
 */
class ServiceStarter {
    fun start(context: Context, library: String, version: String?, listener: Runnable?) {
        System.loadLibrary(library)
        listener?.run()
    }
}
