package app.base2

import android.app.Application
import android.os.Looper
import app.context.AppContext
import app.net.ApiException
import app.toast.ToastHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {
    @Before
    fun enableToasts() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.initContext(app)
        ToastHelper.appContext = app
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun launchApiMapsFailuresAndToastsAllButNetworkErrors() {
        val vm = BaseViewModel()
        val errors = mutableListOf<ApiException>()
        vm.launchApi(false, { throw UnknownHostException() }, null, { errors.add(it) }, false)
        idleUntil { errors.size == 1 }
        assertEquals(-100, errors[0].errorCode)
        assertEquals("网络异常", errors[0].errorMessage)
        assertNull(ShadowToast.getTextOfLatestToast())

        vm.launchApi(false, { throw ApiException("busy", 7) }, null, { errors.add(it) }, false)
        idleUntil { errors.size == 2 }
        assertEquals(7, errors[1].errorCode)
        assertEquals("busy", ShadowToast.getTextOfLatestToast())

        var result: String? = null
        vm.launchApi(true, { "ok" }, { result = it }, null, false)
        idleUntil { result != null }
        assertEquals("ok", result)
    }

    @Test
    fun launchRequestPostsTheErrorAndStaysQuietWhenAsked() {
        val vm = BaseViewModel()
        vm.launchRequest(true) { throw ApiException("denied", 3) }
        idleUntil { vm.errorData.value != null }
        assertEquals(3, vm.errorData.value!!.errorCode)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
