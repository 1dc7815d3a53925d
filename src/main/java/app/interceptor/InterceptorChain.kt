/*
 * Each proceed runs the interceptor at index with a chain for index+1; past the end it throws
 * AssertionError.
 */
package app.interceptor

class InterceptorChain<Q, P>(val index: Int, val interceptors: List<Interceptor<Q, P>>, var req: Q) {
    fun proceed(): P {
        if (index >= interceptors.size) throw AssertionError()
        val next = InterceptorChain(index + 1, interceptors, req)
        return interceptors[index].intercept(next)
    }
}
