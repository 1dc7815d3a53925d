package app.launch.page

import talvetra.com.mklibrary.core.base.ui.MKWebView

/**
 * The page of one MK web view, handed to the web-view creation callback: bridges registered here
 * answer that page's JS calls.
 */
class PageLifecycle(val webView: MKWebView) {
    fun registerBridge(module: String, bridge: MKWebView.Bridge) {
        webView.registerBridge(module, bridge)
    }
}
