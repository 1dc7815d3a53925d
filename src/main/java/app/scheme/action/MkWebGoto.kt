/*
 * Goto target open_mk_web opens the url from the param JSON in MKWebActivity. A missing param is
 * read as an empty object. Only a null request or context, or a thrown exception, gives false.
 */
package app.scheme.action

import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.talvetra.mk.bussiness.ui.MKWebActivity
import org.json.JSONObject

/**
 * 使用 MK WebView 打开 web 页面
 */
class MkWebGoto : GotoTarget() {
    override fun getName(): String {
        return "open_mk_web"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        try {
            if (null == request || null == request.context) {
                return false
            }
            val json = JSONObject(request.params["param"] ?: "{}")
            val requestUrl = json.optString("url", "")
            // The third launch argument is always null here.
            MKWebActivity.launch(request.context, requestUrl, null)
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
