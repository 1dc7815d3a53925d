/*
 * Supplies the web container's MkSetterConfig, mostly as fixed or null settings, with a few values
 * read from the current session. When RegisterUiHandler is invoked, it registers the bridge
 * handlers by module name, with "ui" served by QrScanBridge. Account data and token requests go
 * through YoAccountProvider, and a fresh instance of it is built on each read of webCacheConfig.
 */
package app.webview.bridge

import android.content.Context
import android.view.View
import app.avatar.dialog.UserInfoProvider
import app.bridge.task.BridgeHandler
import app.bridge.task.FileStore
import app.bridge.task.ResourceBridge
import app.bridge.task.WebSocketBridge
import app.bridge.task.WebViewBridgeHandler
import app.bean.container.BeanContainer
import app.fdt.model.FdtDataSource
import app.fdt.model.FdtInfo
import app.http.DownloadManager2
import app.http.HttpHandler
import app.launch.MkSetterConfig
import app.launch.page.PageLifecycle
import app.mk.setup.web.MediaExtraBridge
import app.session2.UserSession
import com.talvetra.mk.bussiness.ui.MKWebActivity
import mklib.core.http.DefaultHttpClient
import okhttp3.Interceptor
import talvetra.com.mklibrary.core.base.ui.MKWebView
import org.json.JSONObject

/**
 * Web 宿主配置：
 * 1. 提供页面接入数据和 token 请求。
 * 2. 注册页面运行期需要的 `ui.qr_scan` wrapper。
 */
class YoWebBridgeConfig : MkSetterConfig {

    override val defaultPage: String = "yoapp"

    override val hostName: String? = null

    override val appName: String? = null

    /**
     * Custom getter, so the session key is looked up from the bean container on every read rather
     * than captured once.
     */
    override val versionName: String? get() = BeanContainer.getBean(UserInfoProvider::class.java).sessionKey

    override val footerView: (() -> View)? = null

    override val headerView: (() -> View)? = null

    override val logSink: HttpHandler? = null

    override val plugins: List<Interceptor>? = null

    override val shouldInterceptUrl: (String) -> Boolean = AlwaysTrueFilter

    override val webCacheConfig: FdtDataSource? get() = YoAccountProvider()

    override val webActivityClass: Class<out MKWebActivity>? = null

    override val createWebViewCallback: (Context, MKWebView, PageLifecycle) -> Unit = RegisterUiHandler

    override val appId: String? = null

    override val channelId: String? = null

    override val httpClient: DefaultHttpClient? = null

    /**
     * 固定允许所有 URL 通过桥接拦截逻辑。
     */
    object AlwaysTrueFilter : (String) -> Boolean {
        override fun invoke(url: String): Boolean = true
    }

    /**
     * 给 Web 页面注册 `ui.qr_scan` wrapper。
     */
    object RegisterUiHandler : (Context, MKWebView, PageLifecycle) -> Unit {
        override fun invoke(context: Context, webView: MKWebView, webViewHelper: PageLifecycle) {
            // Seven handlers are registered, each under its own module name; the ui handler covers
            // qr_scan and passes its other actions to MkWebBridge's default dispatch.
            webViewHelper.registerBridge(
                "ui",
                QrScanBridge(context, webView, webViewHelper)
            )
            webViewHelper.registerBridge("webview", WebViewBridgeHandler(webView))
            webViewHelper.registerBridge("server", BridgeHandler(webView))
            webViewHelper.registerBridge("file", FileStore(webView))
            webViewHelper.registerBridge("resource", ResourceBridge(webView))
            webViewHelper.registerBridge("websocket", WebSocketBridge(webView))
            webViewHelper.registerBridge("media", MediaExtraBridge(webView))
        }
    }

    /**
     * 提供 Web 页面所需的账号信息与 token 请求。
     */
    class YoAccountProvider : FdtDataSource {

        /**
         * Resolved once when the provider is constructed, so each new provider picks up whichever
         * UserInfoProvider bean is registered at that moment.
         */
        val userService: UserInfoProvider = BeanContainer.getBean(UserInfoProvider::class.java)

        /**
         * Maps account fields onto FdtInfo: label is the session key, key is the stored profile
         * name (empty when unset), and value is the avatar URL.
         */
        override fun getInfo(): FdtInfo = FdtInfo().apply {
            label = userService.sessionKey
            key = UserSession.sharedPrefs.getString(
                "YO_PROFILE_NAME", ""
            )
            value = userService.avatarUrl
        }

        override fun put(key: String, value: String) {
            // no-op
        }

        override fun clear() {
            // no-op
        }

        /**
         * Posts the params as a flat JSON object and returns data.token. A reply without a data
         * object yields null, one with data but no token yields an empty string, and a reply that
         * is not a JSON object makes the constructor throw to the caller.
         */
        override fun requestGet(params: HashMap<String, String>): String? {
            val response = DownloadManager2.getInstance().getHttpHandler().postJson(
                "https://ext.service.example/yo/web/dev/token",
                JSONObject().apply { params.forEach { put(it.key, it.value) } },
                null
            )
            return JSONObject(response).optJSONObject("data")?.optString("token")
        }

        /**
         * Same request shape as requestGet but against the checktoken endpoint; it returns
         * data.mac_address under the same null and empty-string rules.
         */
        override fun requestJson(params: HashMap<String, String>): String? {
            val response = DownloadManager2.getInstance().getHttpHandler().postJson(
                "https://ext.service.example/yo/web/dev/checktoken",
                JSONObject().apply { params.forEach { put(it.key, it.value) } },
                null
            )
            return JSONObject(response).optJSONObject("data")?.optString("mac_address")
        }
    }
}
