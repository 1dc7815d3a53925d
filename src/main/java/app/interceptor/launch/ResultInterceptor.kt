/*
 * Pass-through step that hands the request to the next interceptor and returns its result
 * unchanged.
 */
package app.interceptor.launch

import app.interceptor.Interceptor
import app.interceptor.InterceptorChain

/**
 * Description:拦截器处理结果
 */
class ResultInterceptor : Interceptor<SplashLaunchChain, LaunchResult> {
    override fun intercept(chain: InterceptorChain<SplashLaunchChain, LaunchResult>): LaunchResult {
        val start = chain.req
        return chain.proceed()
    }
}
