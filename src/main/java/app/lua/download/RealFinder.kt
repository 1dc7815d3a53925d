/*
 * Runs a resource request through an interceptor chain built from the LoaderConfig lists, either
 * synchronously through proceed or on an IO coroutine through enqueue. The async path also adds
 * the convertor and resource-processor interceptors and applies the config's timeout. Both paths
 * start the chain by calling the first interceptor directly. The outcome comes back as a returned
 * response or as a ResultCallback call.
 */
package app.lua.download

import app.resource.loader.chain.Call
import app.resource.loader.chain.Interceptor
import app.resource.loader.chain.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class RealFinder(
    /**
     * LuaProject项目查找器
     */
    private val luaProjectFinder: LoaderConfig,

    /**
     * 原始请求
     */
    private val originalRequest: ResourceRequest
): Call
{
    override fun request(): ResourceRequest
    {
        return originalRequest
    }

    fun enqueue(responseCallback: ResultCallback)
    {
        // The launched job is not kept, so enqueue returns at once and the result arrives only
        // through the callback.
        GlobalScope.launch(Dispatchers.IO)
        {
            AsyncFinder(responseCallback).execute()
        }
    }

    fun proceed(): ResourceResponse
    {
        // Any throwable from the chain is swallowed and turned into a response built from the
        // original request alone, including the AssertionError thrown when the list is empty.
        return try
        {
            runChain()
        }
        catch (e: Throwable)
        {
            ResourceResponse(originalRequest)
        }
    }

    private fun runChain(): ResourceResponse
    {
        val interceptors = mutableListOf<Interceptor>()
        interceptors.addAll(luaProjectFinder.errorCatchInterceptors)
        interceptors.addAll(luaProjectFinder.sourceProcessorInterceptors)
        val interceptorsSize = interceptors.size

        if (interceptorsSize > 0)
        {
            // Index 1 is passed because interceptor 0 is invoked directly below. For example, with
            // the lists [e1] and [s1], e1 intercepts with a chain whose next hand-off goes to s1.
            val realChain = InterceptorChain(interceptors, 1, originalRequest, this, luaProjectFinder.convertors)
            return interceptors[0].intercept(realChain)
        }
        else
        {
            throw AssertionError("所有拦截器都未返回结果")
        }
    }

    private inner class AsyncFinder(private val responseCallback: ResultCallback)
    {
        suspend fun execute()
        {
            try
            {
                // A timeout throws TimeoutCancellationException, which the outer catch reports
                // through onError.
                withTimeout(luaProjectFinder.timeoutMillis)
                {
                    val interceptors = mutableListOf<Interceptor>()
                    interceptors.addAll(luaProjectFinder.errorCatchInterceptors)
                    interceptors.add(luaProjectFinder.convertorInterceptor)
                    interceptors.addAll(luaProjectFinder.sourceProcessorInterceptors)
                    interceptors.addAll(luaProjectFinder.resourceProcessorInterceptors)
                    val interceptorsSize = interceptors.size

                    if (interceptorsSize > 0)
                    {
                        val realChain = InterceptorChain(interceptors, 1, originalRequest, this@RealFinder, luaProjectFinder.convertors)
                        val response = interceptors[0].intercept(realChain)
                        val error = response.error

                        // A response that carries an error goes to onError rather than onSuccess.
                        if (error != null)
                        {
                            responseCallback.onError(this@RealFinder, error)
                        }
                        else
                        {
                            responseCallback.onSuccess(this@RealFinder, response)
                        }
                    }
                    else
                    {
                        throw AssertionError("所有拦截器都未返回结果")
                    }
                }
            }
            catch (e: Throwable)
            {
                responseCallback.onError(this@RealFinder, e)
            }
        }
    }
}
