/*
 * Rewrites each request before sending it. POST bodies gain the device id, and the session cookie,
 * both user agents and the Host header are set. Logged-in users also get an fr query parameter.
 */
package app.net

import android.text.TextUtils
import app.avatar.dialog.UserInfoProvider
import app.bean.container.BeanContainer
import app.core.util.CoreUtil
import app.net.util.DeviceIdUtil
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (request.method() == "POST") {
            // Any exception here is swallowed, and the request proceeds.
            runCatching {
                val deviceId = DeviceIdUtil.getDeviceId2()
                builder.method(
                    request.method(), CoreUtil.buildRequestBody(
                        request.body(), mapOf("_uid_" to deviceId)
                    )
                )
                builder.addHeader("uid", deviceId)
            }
        }

        val userinfo = BeanContainer.getBean(UserInfoProvider::class.java)
        val sessionId = userinfo.getUserId()
        if (!TextUtils.isEmpty(sessionId)) {
            builder.addHeader("Cookie", "SESSIONID=" + sessionId)
        }

        // Removing first leaves exactly one value for each agent header.
        builder.removeHeader("User-Agent").addHeader("User-Agent", ApiClient.userAgent)
        builder.removeHeader("Uagent").addHeader("Uagent", ApiClient.userAgent)

        var url = request.url()
        builder.addHeader("Host", url.host())

        // A null session key is sent as an empty fr value.
        if (userinfo.isLoggedIn()) {
            url = url.newBuilder()
                .addQueryParameter("fr", userinfo.getSessionKey() ?: "")
                .build()
        }
        // Set on every request; the URL is unchanged when the user is not logged in.
        builder.url(url)

        return chain.proceed(builder.build())
    }
}
