/*
 * Passes bridge calls to BridgeHost's dispatch and returns its result unchanged, with no handling
 * of its own.
 */
package app.mk.setup.web

import app.bridge.task.BridgeHost
import talvetra.com.mklibrary.core.base.ui.MKWebView
import org.json.JSONObject

/**
 * MK Web Bridge 请求分发，交由父类处理。
 */
open class MkWebBridge(mkWebView: MKWebView) : BridgeHost(mkWebView) {

    override fun dispatch(
        classname: String?,
        function: String?,
        splite: JSONObject?
    ): Boolean {
        if (super.dispatch(classname, function, splite)) return true
        return false
    }
}
