/*
 * Goto target goto_lua_page builds the Lua launch bundle through LuaBundleFactory and starts the
 * full-screen MuaActivity with it as extras. Exceptions give false.
 */
package app.scheme.action

import android.content.Intent
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity
import org.json.JSONObject

class LuaPageGoto : GotoTarget() {

    override fun getName(): String {
        return "goto_lua_page"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        try {
            if (null == request) {
                return false
            }
            val bundle2 = LuaBundleFactory.createLuaBundle(request)
            val context = request.context
            if (context != null) {
                val json = JSONObject(request.params["param"] ?: "{}")
                val intent = Intent(request.context, MuaActivity::class.java)
                intent.putExtras(bundle2)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            return false
        }
        // Returns true once the bundle is built, even when the context is null and nothing starts.
        return true
    }
}
