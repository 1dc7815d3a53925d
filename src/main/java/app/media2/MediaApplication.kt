/*
 * Registers a MediaSelectBridge as the handler for the "media"/"readImages" action when the
 * application is created. attachBaseContext does nothing beyond the superclass call.
 */
package app.media2

import android.app.Application
import android.content.Context
import app.bridge.action.BridgeRegistry
import app.media.select.MediaSelectBridge

class MediaApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        if (base is Application) {

        }
    }

    override fun onCreate() {
        super.onCreate()

        BridgeRegistry.register("media","readImages",MediaSelectBridge())
    }
}
