/*
 * Stores the deferred on the request, then sends the request, wrapped as PendingRequest, to the
 * downloader queue.
 */
package app.lua.download

import kotlinx.coroutines.CompletableDeferred

internal suspend fun sendResponseBlock(output: CompletableDeferred<ResourceResponse>, request: ResourceRequest)
{
    request.deferredResult = output
    LuaProjectDownloader.downloadQueue.send(LoadResult.PendingRequest(request))
}
