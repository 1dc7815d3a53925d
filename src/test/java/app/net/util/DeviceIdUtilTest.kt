package app.net.util

import android.app.Application
import android.os.Build
import android.provider.Settings
import app.avatar.dialog.AppInfo
import app.bean.container.BeanContainer
import app.context.AppContext
import app.http.UserAgent
import app.security.OaidListener
import app.security.SecurityCheck
import app.security.UserAgentUtil
import app.storage.kv.KvFacade
import app.storage.kv.KvStoreManager
import com.bun.miitmdid.interfaces.IdSupplier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Device id (stored, IMEI, ANDROID_ID, OAID), the OAID start and the user agents; own sandbox for the cached ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["app.net.util"])
class DeviceIdUtilTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun init() {
        AppContext.initContext(app)
        KvStoreManager.init(app, app.filesDir.absolutePath + "/kv_device_id")
    }

    private class Supplier(private val id: String) : IdSupplier {
        override fun isSupported() = true
        override fun isLimited() = false
        override fun getOAID() = id
        override fun getVAID() = ""
        override fun getAAID() = ""
    }

    @Test
    fun deviceIdFallsBackToTheOaidThenAndroidIdAndIsKept() {
        assertEquals("", DeviceIdUtil.getDeviceId2())
        val results = mutableListOf<String>()
        // The MSA SDK hands its supplier to the listener that OaidInitTask registers.
        OaidListener(SecurityCheck(object : SecurityCheck.Callback {
            override fun onResult(message: String, success: Boolean) { results.add(message) }
        }), true).onSupport(Supplier("oaid-1"))
        assertEquals(listOf("oaid-1"), results)
        assertEquals("oaid-1", DeviceIdUtil.getDeviceId2())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "aid-1")
        assertEquals("oaid-1", DeviceIdUtil.getDeviceId2())
        KvFacade.putValue("key_device_id", "")
        assertEquals("aid-1", DeviceIdUtil.getDeviceId2())
        assertEquals("aid-1", KvFacade.getString("key_device_id", ""))
    }

    @Test
    fun oaidCheckWithoutTheNativeLibraryOrAnIdReportsEmpty() {
        val done = CountDownLatch(2)
        val results = mutableListOf<Pair<String, Boolean>>()
        val check = SecurityCheck(object : SecurityCheck.Callback {
            override fun onResult(message: String, success: Boolean) { results.add(message to success); done.countDown() }
        })
        SecurityCheck.libraryLoaded = false
        check.check(app, false)
        OaidListener(check, true).onSupport(null)
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(listOf("" to false, "" to true), results)
    }

    @Test
    fun userAgentsNameAppVersionDeviceAndLocale() {
        val info = BeanContainer.getBean(AppInfo::class.java)
        val locale = Locale.getDefault()
        assertEquals("yo/${info.versionName} Android/${info.versionCode} (${Build.MODEL}; Android ${Build.VERSION.RELEASE}; " +
                "${locale.language}_${locale.country}; ${Build.MANUFACTURER}; ${info.channel})", UserAgentUtil.buildUserAgent("yo"))
        val agent = UserAgent.getUserAgent("yoapp")
        assertTrue(agent, agent.startsWith("yoapp/${info.versionName ?: ""} Android/${UserAgent.versionCode} (${Build.MODEL}; Android ${Build.VERSION.RELEASE}; Gapps 0; "))
        assertEquals(agent, UserAgent.getUserAgent("other"))
    }
}
