/*
 * Receives the asynchronous finder result for an OfflineLoader. An error is logged with the call's
 * request and reported to the script as a 404 fileNotFound event. A success resolves the package
 * file through SdkUtil.downloadFile with the loader's uri. Depending on whether that file exists,
 * it then delegates to ExistingFileAction or MissingFileAction.
 */
package app.lua.loader

import app.ixlato.util.runIfExists
import app.ixlato.util.runIfMissing
import app.mls.core.SdkUtil
import app.mls.core.LuaEventSource
import app.mls.init.ScriptContext
import app.sdk.lua.loading.listener.LoaderListener
import app.lua.download.ResourceResponse
import app.resource.loader.chain.Call
import app.resource.loader.chain.ResultCallback
import java.io.File
import java.lang.ref.WeakReference

internal class FinderCallback(
    private val requestRef: WeakReference<ScriptContext>,
    private val loader: OfflineLoader,
    private val listenerRef: WeakReference<LoaderListener>
) : ResultCallback {

    override fun onError(finder: Call, throwable: Throwable) {
        ProjectResources.errorLogger.onError(finder.request(), throwable)
        // Nothing is dispatched if the script context has already been collected.
        requestRef.get()?.callback?.dispatchError(LuaEventSource(404, "fileNotFound", throwable))
    }

    override fun onSuccess(finder: Call, response: ResourceResponse) {
        val file: File = SdkUtil.downloadFile(response, loader.uri)
        file.runIfExists(
            ExistingFileAction(loader, response, listenerRef, requestRef)
        )
        file.runIfMissing(
            MissingFileAction(response, loader, finder, requestRef)
        )
    }
}
