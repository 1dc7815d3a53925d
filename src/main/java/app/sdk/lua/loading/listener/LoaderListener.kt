package app.sdk.lua.loading.listener

import app.data.BundleData

/**
 * Told when a loader has a page bundle, before the bundle goes to the page's callback.
 */
fun interface LoaderListener {
    fun onBundleLoaded(bundle: BundleData)
}
