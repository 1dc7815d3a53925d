package app.startup.splash

import android.app.Application
import android.provider.Settings
import app.context.AppContext
import app.media.WebUserAgentHolder
import app.storage.kv.KvFacade
import app.storage.kv.KvStoreManager
import backend.BackendStandIn
import com.normelix.yo.MuaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The splash device upload (SplashLog.start) posts the ANDROID_ID and web agent to yo/log/deviceInfo of the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["app.net.util", "app.storage.kv"])
class SplashLogTest {
    @Test
    fun startUploadsTheDeviceInfo() {
        val backend = BackendStandIn.shared()
        val app = RuntimeEnvironment.getApplication()
        AppContext.initContext(app)
        MuaApplication.context = app
        KvStoreManager.init(app, app.filesDir.absolutePath + "/kv_splash_log")
        KvFacade.putValue("key_device_id", "dev-splash")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "aid-splash")
        SplashLog.start()
        val end = System.currentTimeMillis() + 20000
        // isLaunch is the last field the stand-in stores.
        while (backend.users["dev-splash"]?.device?.get("isLaunch") == null && System.currentTimeMillis() < end) Thread.sleep(20)
        val device = backend.users["dev-splash"]!!.device
        assertEquals("aid-splash", device["androidid"])
        assertEquals(WebUserAgentHolder.systemWebAgent, device["nativeUA"])
        assertEquals("", device["isLaunch"])
    }
}
