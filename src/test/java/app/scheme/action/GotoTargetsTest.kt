package app.scheme.action

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.context.AppContext
import app.router.setup.GotoModuleImpl
import app.router.setup.RouterConfigInitializer
import app.routing.GotoRequest
import app.storage.kv.KvFacade
import app.storage.kv.KvStoreManager
import backend.BackendStandIn
import com.galravan.photonim.imbase.chat.ChatBaseActivity
import com.galravan.photonim.imbase.session.SayHiSessionActivity
import com.normelix.yo.camera.AvatarCameraActivity
import com.normelix.yo.camera.AvatarCameraFragment
import com.normelix.yo.camera.PhotoSelectCropActivity
import com.normelix.yo.camera.ShootCameraActivity
import com.normelix.yo.imagebroswer.ImageDetailActivity
import com.normelix.yo.ui.login.LoginActivity
import com.normelix.yo.ui.profile.avatar.AvatarEditeActivity
import com.normelix.yo.ui.qr.QRScanActivity
import com.normelix.yo.welcome.SplashActivity
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaHalfActivity
import com.talvetra.mk.bussiness.ui.MKWebActivity
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.talvetra.mls.InitData
import com.yo.wrapper_imagebrowser.ImageBrowserConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The 15 targets GotoModuleImpl registers, run through GotoExecutor as MuaApplication wires them (own instrumented
 * package, so its own sandbox: the dispatcher and registry start empty as in the app).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["navigation"])
class GotoTargetsTest {
    private lateinit var activity: Activity

    @Before
    fun wire() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.initContext(app)
        KvStoreManager.init(app, app.filesDir.absolutePath + "/kv_goto")
        KvFacade.putValue("key_device_id", "goto-dev")
        RouterConfigInitializer().configure(GotoModuleImpl())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun go(key: String, param: String): Boolean {
        val json = JSONObject().put("goto", JSONObject().put("pageName", key).put("param", param))
        return GotoRequest.GotoExecutor(json.toString(), activity).execute()
    }

    private fun open(key: String, param: String = "{}"): Intent {
        assertTrue(key, go(key, param))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachGotoOpensItsScreenWithItsParam() {
        val lua = open("goto_lua_page", """{"url":"file:///sdcard/a.lua?bid=b1"}""")
        assertEquals(MuaActivity::class.java.name, lua.component!!.className)
        val data = lua.getParcelableExtra<InitData>("__INIT_DATA")!!
        assertEquals("file:///sdcard/a.lua?bid=b1", data.url)
        assertEquals("b1", data.routerParams["bid"])
        assertEquals(MuaHalfActivity::class.java.name, open("goto_Half_ScrollBase", """{"url":"b.lua"}""").component!!.className)
        assertEquals(SplashActivity::class.java.name, open("MainFrame").component!!.className)
        assertEquals(LoginActivity::class.java.name, open("Login").component!!.className)
        assertEquals(QRScanActivity::class.java.name, open("goto_qr_scan").component!!.className)
        assertEquals(AvatarEditeActivity::class.java.name, open("goto_edit_avatars").component!!.className)
        assertEquals(SayHiSessionActivity::class.java.name, open("goto_sayhi").component!!.className)
        val record = open("goto_avatar_record", """{"scene":"s1"}""")
        assertEquals(AvatarCameraActivity::class.java.name, record.component!!.className)
        assertEquals("s1", record.getStringExtra(AvatarCameraFragment.KEY_SCENE))
        assertEquals("p1", open("goto_shoot_camera", """{"fromPage":"p1"}""").getStringExtra("param_from_page"))
        val photo = open("goto_select_photo", """{"max":1}""")
        assertEquals(PhotoSelectCropActivity::class.java.name, photo.component!!.className)
        assertEquals("""{"max":1}""", photo.getStringExtra("data"))
        val chat = open("goto_single_chat", """{"targetID":"t1","name":"Ann"}""")
        assertEquals(ChatBaseActivity::class.java.name, chat.component!!.className)
        assertEquals("t1", chat.getStringExtra(ChatBaseActivity.EXTRA_CHAT_WITH))
        val mk = open("open_mk_web", """{"url":"http://h5.example/a"}""")
        assertEquals(MKWebActivity::class.java.name, mk.component!!.className)
        assertEquals("http://h5.example/a", mk.getStringExtra(MKWebActivity.PARAM_START_URL))
        val web = open("open_web", """{"url":"http://h5.example/b"}""")
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("http://h5.example/b", web.getStringExtra("param_start_url"))
        val browser = open("goto_photo_browser", """{"pics":["a.jpg","b.jpg"],"index":1}""")
        assertEquals(ImageDetailActivity::class.java.name, browser.component!!.className)
        val config = browser.getParcelableExtra<ImageBrowserConfig>("image_browser_config")!!
        assertEquals(1, config.currentIndex)
        assertEquals(listOf("a.jpg", "b.jpg"), config.imageUrls.toList())
    }

    @Test
    fun apiPostSendsItsParamsToTheUrl() {
        val backend = BackendStandIn.shared()
        assertTrue(go("api_post", """{"url":"yo/act/goto_join","params":"{\"remoteId\":\"r7\",\"source\":\"feed\"}"}"""))
        val end = System.currentTimeMillis() + 20000
        while (backend.lastParams["/yo/act/goto_join"] == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(mapOf("remoteId" to "r7", "source" to "feed", "_uid_" to "goto-dev"), backend.lastParams["/yo/act/goto_join"])
    }

    @Test
    fun newerLuaPagesBadParamsAndUnknownKeysFail() {
        assertFalse(go("goto_lua_page", """{"url":"a.lua?requiredVersion=44"}"""))
        assertFalse(go("goto_photo_browser", "{}"))
        assertFalse(go("goto_nowhere", "{}"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
