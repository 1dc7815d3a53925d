/*
 * Claims only the analyze/analyzeRecord call from JS and passes it to the handler the registry
 * holds for that pair. Because every callback is discarded, the page never receives a result.
 */
package app.mk.setup.web

import android.content.Context
import app.bridge.action.ActionCallback
import app.bridge.action.ActionRequest
import app.bridge.action.BridgeEvent
import app.bridge.action.BridgeRegistry
import app.bridge.task.BaseBridge
import talvetra.com.mklibrary.core.base.ui.MKWebView
import org.json.JSONObject

/**
 * [JsAnalyzeBridge] - analyze 模块的 Bridge 处理器
 *
 * 处理 JS 调用的 `analyze/analyzeRecord` bridge：
 * - 识别 `analyze/analyzeRecord` → 通过 [BridgeRegistry] 获取处理器并执行
 * - [AnalyzeNoopListener] 忽略所有回调
 */
open class JsAnalyzeBridge(
    context: Context,
    mkWebView: MKWebView
) : BaseBridge(mkWebView) {

    override fun dispatch(classname: String?, function: String?, splite: JSONObject?): Boolean {
        if ("analyze" == classname && "analyzeRecord" == function) {
            val extension = BridgeRegistry.find(classname, function)
            // If the registry holds no handler, the call is dropped silently, yet the method still
            // returns true, reporting it as handled.
            extension?.execute(activityContext, ActionRequest(splite), AnalyzeNoopListener())
            return true
        }
        // Any other class or function name reports the call as not handled.
        return false
    }

    /**
     * analyze 的 No-Op ActionCallback，空实现所有回调方法。
     */
    class AnalyzeNoopListener : ActionCallback {
        override fun onError(event: BridgeEvent?, error: Throwable?) {
            // no-op
        }

        override fun onStart(event: BridgeEvent?) {
            // no-op
        }

        override fun onResult(event: BridgeEvent?, response: JSONObject?) {
            // no-op
        }

        override fun onFinish(event: BridgeEvent?) {
            // no-op
        }
    }
}
