/*
 * Suspends until the flow ends, passing each collected response to
 * LuaProjectDownloader.processNotice.
 */
package app.lua.download

import kotlinx.coroutines.flow.Flow

internal suspend fun processDownloadBlock(channel: Flow<ResourceResponse>)
{
    channel.collect()
    {
        LuaProjectDownloader.processNotice(it)
    }
}
