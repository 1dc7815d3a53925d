/*
 * Works out the default web user agent string once and caches it, giving an empty string if the
 * lookup throws.
 */
package app.media

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import app.base.BaseDeviceInfo
import app.executor.DispatcherProvider
import app.context.AppContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object WebUserAgentHolder {

    /** The lazy behind systemWebAgent; Java reads it as a field. */
    @JvmField
    val NEW_YO: Lazy<String> = lazy {
        (try {
            runBlocking {
                // On Android 8.0 devices from Huawei or with EMUI, the agent is read from a new
                // WebView on the provided dispatcher. On all other devices it comes from
                // WebSettings.getDefaultUserAgent. runBlocking makes the first access wait for
                // either path.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && (((Build.MANUFACTURER.equals(
                        "huawei",
                        ignoreCase = true
                    )) || BaseDeviceInfo.isEmuiRom))
                ) {
                    withContext(DispatcherProvider.getDispatcher()) {
                        WebView(AppContext.context).settings.userAgentString
                    }
                } else {
                    WebSettings.getDefaultUserAgent(AppContext.context)
                }
            }
        } catch (ignore: Exception) {
            null
        }) ?: ""
    }

    val systemWebAgent by NEW_YO

}
