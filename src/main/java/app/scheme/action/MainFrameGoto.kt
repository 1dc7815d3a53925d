/*
 * Goto target MainFrame restarts the app's screens from SplashActivity, returning false for a null
 * request or context.
 */
package app.scheme.action

import android.content.Intent
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.normelix.yo.welcome.SplashActivity

/**
 *  打开首页
 */
class MainFrameGoto : GotoTarget() {
    override fun getName(): String {
        return "MainFrame"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        try {
            if (null == request || null == request.context) {
                return false
            }
            val context = request.context
            val intent = Intent(request.context, SplashActivity::class.java)
            // NEW_TASK with CLEAR_TASK finishes every activity already in the task, so the splash
            // screen becomes the task's only screen.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
