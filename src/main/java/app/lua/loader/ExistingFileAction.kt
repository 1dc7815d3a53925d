/*
 * Finishes a load from an offline package file that exists on disk. It builds a bundle from the
 * loader's source URL and the file's absolute path, records the version and hands the bundle to
 * the listener and to the script callback.
 */
package app.lua.loader

import app.data.BundleData
import app.ixlato.util.appendParams
import app.ixlato.util.createBundle
import app.ixlato.util.nullToEmpty
import app.mls.init.ScriptContext
import app.sdk.lua.loading.listener.LoaderListener
import app.lua.download.ResourceResponse
import java.io.File
import java.lang.ref.WeakReference

internal class ExistingFileAction(
    private val loader: OfflineLoader,
    private val response: ResourceResponse,
    private val listenerRef: WeakReference<LoaderListener>,
    private val scriptRef: WeakReference<ScriptContext>
) : (File) -> Unit {

    override fun invoke(file: File) {
        val srcUrl: String = loader.srcUrl
        val cacheDir = file.absolutePath
        val bundleData: BundleData = createBundle(srcUrl, cacheDir)
        bundleData.addFlag(32)
        bundleData.addFlag(1)
        // Stored on the loader so that currentVersion reports the package's minor version, and
        // then sent on as offlineVersion.
        loader.version = response.minorVersion
        val offlineVersion = loader.version
        val offlineVersionName = nullToEmpty(response.extras["offlineVersionName"])
        bundleData.appendParams(hashMapOf("offlineVersion" to offlineVersion, "offlineVersionName" to offlineVersionName))
        // Both targets are weak references, so either delivery is skipped once its object has been
        // collected.
        listenerRef.get()?.onBundleLoaded(bundleData)
        scriptRef.get()?.callback?.dispatchResult(bundleData)
    }
}
