/*
 * Launch step that continues only after the privacy agreement flag is set, starting SplashLog on
 * the first launch; otherwise it opens LoginActivity and ends the chain with InterceptException.
 */
package app.interceptor.launch

import android.content.Intent
import app.interceptor.Interceptor
import app.interceptor.InterceptException
import app.interceptor.InterceptorChain
import app.startup.splash.SplashLog
import app.session2.UserSession
import com.normelix.yo.ui.login.LoginActivity

/**
 * Description:启动前拦截
 */
class LoginGuardInterceptor : Interceptor<SplashLaunchChain, LaunchResult> {

    @Throws(InterceptException::class)
    override fun intercept(chain: InterceptorChain<SplashLaunchChain, LaunchResult>): LaunchResult {
        val start = chain.req
        if (UserSession.isPrivacyAgreed()) {
            if (start.isFistLaunch) {
                SplashLog.start()
            }
            return chain.proceed()
        } else {
            // The splash activity serves as the context for the login intent; throwing right after
            // keeps later interceptors from also starting an activity.
            val splashActivity = start.splashActivity
            val intentLogin = Intent(splashActivity, LoginActivity::class.java)
            splashActivity.startActivity(intentLogin)
            throw InterceptException(LoginGuardInterceptor::class.java.name)
        }
    }
}
