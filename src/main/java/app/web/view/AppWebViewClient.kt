/*
 * Keeps navigation inside the same WebView, and detaches and destroys that WebView when its render
 * process dies.
 */
package app.web.view

import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AppWebViewClient: WebViewClient(){
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url =request?.url?.toString() ?: return false
        view?.loadUrl(url)
        return true
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        (view.parent as? ViewGroup)?.removeView(view)
        view.destroy()
        // Returning true reports the crash as handled, so the app process keeps running.
        return true
    }

}
