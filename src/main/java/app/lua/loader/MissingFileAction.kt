/*
 * Reports a package file that could not be found: it logs an error against the finder's request
 * and sends the script a 404 fileNotFound event.
 */
package app.lua.loader

import app.mls.core.LuaEventSource
import app.mls.init.ScriptContext
import app.lua.download.ResourceResponse
import app.resource.loader.chain.Call
import java.io.File
import java.lang.ref.WeakReference

internal class MissingFileAction(
    private val response: ResourceResponse,
    private val loader: OfflineLoader,
    private val finder: Call,
    private val scriptRef: WeakReference<ScriptContext>
) : (File?) -> Unit {

    override fun invoke(file: File?) {
        // The response's own error is preferred; otherwise a message naming the local path and the
        // source URL is built. The file argument is not read.
        val error = response.error ?: Throwable(
            "bid文件目录存在 但是host+path文件不存在:${response.localPath})\n ${loader.srcUrl}")
        ProjectResources.errorLogger.onError(finder.request(), error)
        scriptRef.get()?.callback?.dispatchError(LuaEventSource(404, "fileNotFound", error))
    }
}
