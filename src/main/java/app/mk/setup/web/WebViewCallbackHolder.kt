/*
 * Holds a single process-wide hook for WebView creation; assigning it replaces any earlier one.
 */
package app.mk.setup.web

import android.content.Context
import app.launch.page.PageLifecycle
import talvetra.com.mklibrary.core.base.ui.MKWebView

/**
 * WebView 创建时的回调钩子。
 */
object WebViewCallbackHolder {
    @JvmStatic
    var webViewCallback: ((Context, MKWebView, PageLifecycle) -> Unit)? = null
}
