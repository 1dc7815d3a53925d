/*
 * Application class that keeps a static reference to the app context. On create, it registers the
 * audio recording bridge under media/customRecord and gives ErrorReporter its context and a
 * cache-dir file resolver.
 */
package app.voice.bridge

import android.app.Application
import android.content.Context
import app.errorlog.ErrorReporter
import app.bridge.action.BridgeRegistry

class AudioApp : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // instance is set only when the base context is itself an Application. Otherwise it stays
        // null, and onCreate passes null to ErrorReporter.appContext.
        if (base is Application) {
            instance = base
        }
    }

    override fun onCreate() {
        super.onCreate()
        BridgeRegistry.register("media","customRecord", AudioRecordBridge())
        val app = instance
        val provider = AudioFiles.CacheDirProvider()
        ErrorReporter.appContext = app
        ErrorReporter.debugEnabled = false
        ErrorReporter.listener = provider
    }

    companion object {
        @Volatile
        var instance: Application? = null
    }
}
