/*
 * Mirrors each page title the WebView reports into the hosting activity's toolbar, and shows an
 * empty title when none is given.
 */
package app.web.view

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.talvetra.mk.bussiness.ui.WebViewActivity

class AppWebChromeClient(val  activity:WebViewActivity) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        activity.binding.apply {
            toolbar.title = title?:""
        }
    }
}
