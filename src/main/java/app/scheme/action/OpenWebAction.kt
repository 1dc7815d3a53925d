/*
 * Routing target "open_web" that reads "url" from the request's "param" JSON and opens it through
 * WebViewActivity.launch.
 */
package app.scheme.action

import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.talvetra.mk.bussiness.ui.WebViewActivity
import org.json.JSONObject

/**
 * 打开 Web 页面：
 * 从 goto 参数中读取 url，在 WebViewActivity 中打开
 */
class OpenWebAction : GotoTarget() {

    override fun getName(): String = "open_web"

    override fun getInterceptors(): List<GotoInterceptor>? = null

    override fun execute(request: GotoRequest?): Boolean {
        try {
            // Unlike the other targets, a null request or null context returns false here.
            val ctx = request?.context ?: return false
            val json = request.params["param"] ?: "{}"
            val jo = JSONObject(json)
            // An absent url is passed on as an empty string.
            val url = jo.optString("url", "")
            WebViewActivity.launch(ctx, url)
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
