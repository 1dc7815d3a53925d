/*
 * Serves a resource request synchronously. It starts sendResponseBlock on GlobalScope and blocks
 * the calling thread in runBlocking until that call completes the CompletableDeferred. A null or
 * empty fileName throws IllegalStateException before anything launches.
 */
package app.net.intercept

import app.lua.download.LuaProjectDownloader
import app.lua.download.ResourceResponse
import app.resource.loader.chain.Interceptor
import app.lua.download.sendResponseBlock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ResourceInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): ResourceResponse = runBlocking {
        val url = chain.request().fileName
        check(!url.isNullOrEmpty()) {
            "下载地址不能为空"
        }

        val request = chain.request()
        val deferred = CompletableDeferred<ResourceResponse>()

        // 在全局作用域中下载，当前线程阻塞等待结果
        GlobalScope.launch {
            sendResponseBlock(deferred, request)
        }

        deferred.await()
    }
}
