/*
 * Handles a failed download coroutine for one request by reporting the exception on the request,
 * then sending an error response through the downloader so all requests waiting on that key
 * complete.
 */
package app.lua.download

import app.ixlato.util.dispatchException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class DownloadExceptionHandler(private val task: ResourceRequest) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        task.dispatchException(exception)
        LuaProjectDownloader.run {
            // handleException cannot suspend, so processNotice runs in a new coroutine.
            scope.launch {
                ResourceResponse(task).apply { this@apply.error = exception }.also {
                    processNotice(it)
                }
            }
        }
    }
}
