/*
 * Describes what a host app supplies to configure the kit: app identity, entry page, web activity
 * class, URL interception, web cache and logging hooks, view factories, request interceptors and
 * an HTTP client. Every member except defaultPage is nullable, so an implementation may leave
 * those features unset.
 */
package app.launch

import android.content.Context
import android.view.View
import app.fdt.model.FdtDataSource
import app.http.HttpHandler
import app.launch.page.PageLifecycle
import com.talvetra.mk.bussiness.ui.MKWebActivity
import mklib.core.http.DefaultHttpClient
import okhttp3.Interceptor
import talvetra.com.mklibrary.core.base.ui.MKWebView

interface MkSetterConfig {

    /**
     * 应用版本名
     */
    val versionName: String?
    /**
     * 应用名
     */
    val appName: String?
    /**
     * 业务来源，仅供 web 页使用
     */
    val defaultPage: String

    /**
     * mk 混合模式 web 的 class
     */
    val webActivityClass: Class<out MKWebActivity>?

    /**
     * 主站
     */
    val hostName: String?

    /**
     * 是否拦截页面链接
     */
    val shouldInterceptUrl: ((String) -> Boolean)?

    val webCacheConfig: FdtDataSource?

    val logSink: HttpHandler?

    val createWebViewCallback: ((Context, MKWebView, PageLifecycle) -> Unit)?

    /**
     * 页面各区域自定义 header、footer 构建器
     */
    val headerView: (() -> View)?
    val footerView: (() -> View)?

    /**
     * MK web 与 JS bridge 交互的网络请求处理器
     */
    val plugins: List<Interceptor>?

    val appId: String?
    val channelId: String?
    val httpClient: DefaultHttpClient?

}
