// Stand-in for the MLN Lua engine's hot-reload step (com.talvetra.mls.lite.interceptor.HotReloadInterceptor): passes
// page requests on; a bundle pushed through reload() gets its dependencies fetched and goes to the page as a new
// result while the page's owner is alive. Each one takes the app's hot-reload bundles (app.devtools.HotReloadServer).
package com.talvetra.mls.lite.interceptor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.data.BundleData
import app.devtools.HotReloadServer
import app.page.intercept.PageResult
import app.page.intercept.RequestInterceptor
import com.talvetra.mls.maker.BundleResult

class HotReloadInterceptor(
    private val owner: LifecycleOwner,
    private val onResult: (BundleResult) -> Unit,
    private val fetchDependencies: (BundleData) -> Any?,
) : RequestInterceptor, HotReloadServer.Listener {
    init {
        HotReloadServer.listeners.add(this)
    }

    override fun intercept(chain: RequestInterceptor.Chain): PageResult = chain.proceed(chain.request())

    override fun reload(bundle: BundleData) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            HotReloadServer.listeners.remove(this)
            return
        }
        fetchDependencies(bundle)
        onResult(BundleResult.success(bundle))
    }
}
