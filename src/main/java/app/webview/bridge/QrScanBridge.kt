package app.webview.bridge

import android.content.Context
import android.content.Intent
import app.mk.bridge.BridgeHost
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
    webViewHelper: BridgeHost?
) : MkWebBridge(context, webView, webViewHelper) {

    override fun onBridgeCall(module: String?, action: String?, params: JSONObject?): Boolean {
        if ("ui" == module && action == "qr_scan") {
            val context = hostContext()
            context.startActivity(Intent(context, QRScanActivity::class.java))
            return true
        }
        return super.onBridgeCall(module, action, params)
    }
}
