/*
 * Goto target Login starts LoginActivity from the request's context with no extras, returning
 * false for a null request or context.
 */
package app.scheme.action

import android.content.Intent
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.normelix.yo.ui.login.LoginActivity

/**
 *   登录
 */
class LoginGoto : GotoTarget() {
    override fun getName(): String {
        return "Login"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        try {
            if (null == request || null == request.context ) {
                return false
            }
            val context = request.context
            // No new-task flag is set, so a non-Activity context may make startActivity throw,
            // which returns false.
            context.startActivity(Intent(request.context, LoginActivity::class.java))
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
