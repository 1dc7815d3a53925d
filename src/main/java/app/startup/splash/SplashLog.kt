/*
 * Uploads device information to DeviceInfoApi on the IO dispatcher. start always posts once with
 * an empty upload type. When the value read from KvFacade is empty, start also runs a
 * SecurityCheck whose DeviceIdCallback posts again with type "0". Upload errors are shown as a
 * toast.
 */
package app.startup.splash

import app.api.device.DeviceInfoApi
import app.context.AppContext
import app.core.util.CoreUtil
import app.media.WebUserAgentHolder
import app.net.ApiClient
import app.net.util.DeviceIdCallback
import app.net.util.DeviceIdUtil
import app.security.CallbackRegistry
import app.security.SecurityCheck
import app.storage.kv.KvFacade
import app.toast.ToastHelper
import app.util.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SplashLog {
    fun postDeviceInfo(uploadType: String) {
        // A null read becomes an empty string before it is sent.
        val localSaveTime = KvFacade.getString("", "") ?: ""
        // The Android id and IMEI are read on the calling thread, while the request itself runs on
        // IO.
        val aid = DeviceIdUtil.getAndroidId()
        val imei = DeviceIdUtil.getImei()
        GlobalScope.launch(
            Dispatchers.IO,
            block = {
                CoreUtil.callApi({
                    ApiClient.create(DeviceInfoApi::class.java).uploadDeviceInfo(
                        localSaveTime,
                        imei,
                        aid,
                        WebUserAgentHolder.systemWebAgent, uploadType
                    ).data()
                }, {
                    ToastHelper.postText(it.errorMessage, 0)
                }, true)
            }
        )
    }

    fun start() {
        if (StringUtils.isEmpty(KvFacade.getString("",""))) {
            // 设备信息就绪后再上报一次
            val callback = { postDeviceInfo("0") }
            // Only the first SecurityCheck is created and then reused, so a later start keeps the
            // callback registered first.
            if (CallbackRegistry.securityCheck == null) {
                CallbackRegistry.securityCheck = SecurityCheck(DeviceIdCallback(callback))
            }
            CallbackRegistry.securityCheck?.check(AppContext.getContext(), true)
        }
        // This post runs whether or not the check branch ran, and it does not wait for that
        // branch.
        postDeviceInfo("")
    }
}
