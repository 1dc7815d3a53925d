package app.net

import android.app.Application
import app.api.ApiService
import app.api.device.DeviceInfoApi
import app.config.ConfigLauncher
import app.context.AppContext
import app.session2.UserSession
import app.storage.kv.KvFacade
import app.storage.kv.KvStoreManager
import app.upload.UploadApi
import backend.BackendStandIn
import com.google.gson.JsonObject
import com.normelix.yo.MuaApplication
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The app's API calls through ApiClient against the backend stand-in that yo.api.base points at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {
    private val backend = BackendStandIn.shared()

    @Before
    fun signIn() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.initContext(app)
        MuaApplication.context = app
        KvStoreManager.init(app, app.filesDir.absolutePath + "/kv_yo_main")
        KvFacade.putValue("key_device_id", "dev1")
        UserSession.sessionId = "s1"
        UserSession.userId = "u9"
    }

    @Test
    fun coldStartCarriesTheDeviceSessionAndAgent() {
        val token = ApiClient.create(ApiService::class.java).coldStart().execute().body()!!.data()!!
        val user = backend.users["dev1"]!!
        assertEquals(user.imToken, token.imToken)
        assertEquals(user.id, token.userId)
        val headers = backend.lastHeaders["/yo/app/coldStart"]!!
        assertEquals("SESSIONID=s1", headers.getFirst("Cookie"))
        assertEquals(ApiClient.userAgent, headers.getFirst("User-Agent"))
        assertEquals(mapOf("fr" to "u9", "_uid_" to "dev1"), backend.lastParams["/yo/app/coldStart"])
    }

    @Test
    fun errorAnswerBecomesApiException() {
        val api = ApiClient.create(ApiService::class.java)
        api.coldStart().execute()
        val sharer = backend.users["dev1"]!!.id
        assertEquals(sharer, api.parseCode(mapOf("text" to sharer)).execute().body()!!.data()!!.shareUserId)
        try {
            api.parseCode(mapOf("text" to "nobody")).execute()
            fail()
        } catch (e: ApiException) {
            assertEquals(400, e.errorCode)
            assertEquals("unknown share code nobody", e.errorMessage)
        }
    }

    /** An upload whose file can't be read fails; the next call, on the connection it leaves, gets its own answer. */
    @Test
    fun aFailedUploadLeavesTheNextCallItsOwnAnswer() {
        val missing = File(RuntimeEnvironment.getApplication().cacheDir, "never-written.jpg")
        val part = MultipartBody.Part.createFormData("fileblock", missing.name, RequestBody.create(MediaType.parse("image/jpeg"), missing))
        try {
            ApiClient.create(UploadApi::class.java).uploadAvatar(part).execute()
            fail()
        } catch (e: FileNotFoundException) {
        }
        val token = ApiClient.create(ApiService::class.java).coldStart().execute().body()!!.data()!!
        assertEquals(backend.users["dev1"]!!.imToken, token.imToken)
    }

    @Test
    fun postUrlAndDeviceInfoReachTheServer() {
        val echoed = ApiClient.create(ApiService::class.java).postUrl("yo/act/join", mapOf("remoteId" to "r1")).execute()
        assertEquals("r1", (echoed.body()!!.data() as Map<*, *>)["remoteId"])
        runBlocking { ApiClient.create(DeviceInfoApi::class.java).uploadDeviceInfo("o1", "", "a1", "ua", "1") }
        assertEquals("o1", backend.users["dev1"]!!.device["oaid"])
        assertEquals("1", backend.users["dev1"]!!.device["isLaunch"])
    }

    @Test
    fun configV2SavesTheDefaultTab() {
        backend.configs["15"] = JsonObject().apply { addProperty("default_tab", 2) }
        ConfigLauncher.start()
        val end = System.currentTimeMillis() + 20000
        while (KvFacade.getInt("default_tab", 0) != 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(2, KvFacade.getInt("default_tab", 0))
    }

    @Test
    fun enqueuedDownloadIsSavedUnderTheFilesDir() {
        backend.files["clip.bin"] = byteArrayOf(1, 2, 3)
        val done = CountDownLatch(1)
        var saved = ""
        DownloadManager.enqueue(DownloadModel(backend.base + "files/clip.bin", "dl", "clip.bin"), object : DownloadListener {
            override fun onStart(model: DownloadModel) {}
            override fun onFinish(model: DownloadModel, path: String) { saved = path; done.countDown() }
            override fun onFail(model: DownloadModel) = done.countDown()
        })
        done.await(20, TimeUnit.SECONDS)
        assertArrayEquals(byteArrayOf(1, 2, 3), File(saved).readBytes())
    }

    @Test
    fun aFailedDownloadKeepsTheOtherFilesOfItsFolder() {
        val kept = File(RuntimeEnvironment.getApplication().filesDir, "shared/kept.bin")
        kept.parentFile!!.mkdirs()
        kept.writeBytes(byteArrayOf(4))
        val done = CountDownLatch(1)
        DownloadManager.enqueue(DownloadModel(backend.base + "files/missing.bin", "shared", "missing.bin"), object : DownloadListener {
            override fun onStart(model: DownloadModel) {}
            override fun onFinish(model: DownloadModel, path: String) = done.countDown()
            override fun onFail(model: DownloadModel) = done.countDown()
        })
        done.await(20, TimeUnit.SECONDS)
        assertArrayEquals(byteArrayOf(4), kept.readBytes())
    }
}
