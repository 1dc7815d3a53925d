/*
 * One step of a chain, returning a result or calling proceed.
 */
package app.interceptor

interface Interceptor<Q, P> {
    @Throws(Exception::class)
    fun intercept(chain: InterceptorChain<Q, P>): P
}
