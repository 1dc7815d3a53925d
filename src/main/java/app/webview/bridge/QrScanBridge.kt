/*
 * Web bridge that answers the page's ui.qr_scan call by opening QRScanActivity and hands every
 * other module/action pair to the base MkWebBridge.
 */
package app.webview.bridge

import android.content.Context
import android.content.Intent
import app.launch.page.PageLifecycle
import app.mk.setup.web.MkWebBridge
import com.normelix.yo.ui.qr.QRScanActivity
import talvetra.com.mklibrary.core.base.ui.MKWebView
import org.json.JSONObject

/**
 * ui.qr_scan：H5 请求打开扫码页。
 */
class QrScanBridge(
    context: Context,
    webView: MKWebView,
    webViewHelper: PageLifecycle?
) : MkWebBridge(webView) {

    override fun dispatch(module: String?, action: String?, params: JSONObject?): Boolean {
        // Module and action must both match exactly; params are ignored for this call, and
        // returning true marks it handled.
        if ("ui" == module && action == "qr_scan") {
            val context = activityContext
            context.startActivity(Intent(context, QRScanActivity::class.java))
            return true
        }
        return super.dispatch(module, action, params)
    }
}
