/*
 * Handles a resource found in the local cache. It wraps the cached file's path in a bundle with
 * offline version data and delivers it to the listener and the script context's callback. Then it
 * may schedule a background network-only refresh of the same URL.
 */
package app.lua.loader

import app.lua.download.RealFinder
import app.lua.download.ResourceResponse
import app.lua.download.SourcePolicy
import app.resource.loader.chain.Convertor
import app.ixlato.util.appendParams
import app.ixlato.util.createBundle
import app.mls.init.ScriptContext
import app.sdk.lua.loading.listener.LoaderListener
import app.ixlato.util.nullToEmpty
import fep.FepState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

class CacheHitHandler(
    private val request: OfflineLoader,
    private val response: ResourceResponse,
    private val callbackRef: WeakReference<LoaderListener>,
    private val loaderRef: WeakReference<ScriptContext>
) : (File) -> Unit {
    override fun invoke(it: File) {
        val srcUrl = request.srcUrl
        val localUrl: String = it.absolutePath
        val dataWrap = createBundle(srcUrl, localUrl)
        dataWrap.addFlag(2)
        val offlineVersion = response.minorVersion
        // The response's minor version is written back onto the loader so it records which cached
        // version was served.
        request.version = offlineVersion
        // A missing offlineVersionName extra goes through nullToEmpty, so the params map carries
        // both keys.
        val forcedOfflineVersionName =
            nullToEmpty(response.extras["offlineVersionName"])
        dataWrap.appendParams(
            hashMapOf(
                "offlineVersion" to offlineVersion,
                "offlineVersionName" to forcedOfflineVersionName
            )
        )
        // Both receivers are held weakly, so delivery is skipped for any that has already been
        // collected.
        callbackRef.get()?.onBundleLoaded(dataWrap)
        loaderRef.get()?.callback?.dispatchResult(dataWrap)
        // 检查联网状态：如果没手动检查联网，或者已手动检查联网并确认联网, 则检查更新
        val tmp = FepState.networkCheck?.invoke() ?: true
        // When no network check is registered, the elvis default of true lets the refresh run.
        if (tmp) {
            // GlobalScope ties the refresh to no lifecycle, so it still fires after three seconds
            // even if the page is gone.
            GlobalScope.launch {
                delay(3 * 1000L)
                val finder = ProjectResources.resourceFinder.getFinder()
                // This local request shadows the constructor's OfflineLoader. If no String
                // convertor exists or it returns null, nothing is enqueued. Otherwise the
                // converted request is switched to SourcePolicy.ONLY_NET and its result goes to
                // ProjectResources.responseCallback.
                val request = (finder.convertors[String::class.java] as? Convertor<String>)
                    ?.convert(srcUrl)
                    ?.apply {
                        sourceMode = SourcePolicy.ONLY_NET
                    }
                request?.also {
                    (ProjectResources.resourceFinder.getFinder().newCall(it) as RealFinder).enqueue(
                        ProjectResources.responseCallback
                    )
                }
            }
        }
    }
}
