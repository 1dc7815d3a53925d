/*
 * Launch step that sends a logged-out user to LoginActivity and stops the chain by throwing
 * InterceptException, so no later interceptor runs.
 */
package app.interceptor.launch

import android.content.Intent
import app.config.ConfigLauncher
import app.interceptor.Interceptor
import app.interceptor.InterceptException
import app.interceptor.InterceptorChain
import app.session2.UserSession
import com.galravan.mdlog.MDLog
import com.normelix.yo.ui.login.LoginActivity

/**
 * Description:登录检查
 */
class LoginCheckInterceptor : Interceptor<SplashLaunchChain, LaunchResult> {
    @Throws(InterceptException::class)
    override fun intercept(chain: InterceptorChain<SplashLaunchChain, LaunchResult>): LaunchResult {
        val start = chain.req
        // Logs the login state at error level on every pass.
        MDLog.e("llllll", UserSession.isLoggedIn().toString())
        // ConfigLauncher.start runs on every logged-in launch but, when logged out, only on the
        // first launch.
        if (!UserSession.isLoggedIn()) {
            if (start.isFistLaunch) {
                ConfigLauncher.start()
            }
            val this_ = start.splashActivity
            val intent = Intent(this_, LoginActivity::class.java)
            this_.startActivity(intent)
            throw InterceptException(LoginCheckInterceptor::class.java.name)
        }
        ConfigLauncher.start()
        return chain.proceed()
    }
}
