package app.launch.bridge

import app.bridge.action.ActionCallback
import app.bridge.action.ActionRequest
import app.bridge.action.BridgeEvent
import app.bridge.action.BridgeRegistry
import mklib.core.bridge.DefaultBridgeHandler
import org.json.JSONObject
import talvetra.com.mklibrary.core.base.ui.MKWebView

/**
 * The kit-wide bridge handler: a call no bridge of the web view took goes to the action the
 * module Applications registered in [BridgeRegistry] under its module and action; the results go
 * to the page's "callback" function.
 */
class AppBridgeHandler : DefaultBridgeHandler() {
    override fun handle(webView: MKWebView, module: String?, action: String?, params: JSONObject?): Boolean {
        val handler = BridgeRegistry.find(module, action) ?: return false
        val callback = params?.optString("callback").orEmpty()
        handler.execute(webView.realContext, ActionRequest(params), object : ActionCallback {
            override fun onSuccess(event: BridgeEvent?, data: JSONObject?) {
                webView.sendCallback(callback, data?.toString())
            }

            override fun onResult(event: BridgeEvent?, response: JSONObject?) {
                webView.sendCallback(callback, response?.toString())
            }
        })
        return true
    }
}
