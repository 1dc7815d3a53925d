/*
 * Stores the current time under KEY_INSTALL_TIME when the stored value is zero or absent, so the
 * first recorded launch time is kept, then always continues the chain.
 */
package app.interceptor.launch

import app.interceptor.Interceptor
import app.interceptor.InterceptorChain
import app.storage.kv.KvFacade

class InstallTimeInterceptor : Interceptor<SplashLaunchChain, LaunchResult> {

    override fun intercept(chain: InterceptorChain<SplashLaunchChain, LaunchResult>): LaunchResult {
        val install_time = KvFacade.getLongOrDefault("KEY_INSTALL_TIME", 0L)
        if (install_time == 0L) {
            KvFacade.putValue("KEY_INSTALL_TIME", System.currentTimeMillis())
        }
        return chain.proceed()
    }
}
