// Stand-in for the MLN Lua engine's hot-reload step (com.talvetra.mls.lite.interceptor.HotReloadInterceptor): passes
// page requests on; a bundle pushed through reload() gets its dependencies fetched and goes to the page as a new
// result while the page's owner is alive.
package com.talvetra.mls.lite.interceptor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.data.BundleData
import app.page.intercept.PageResult
import app.page.intercept.RequestInterceptor
import com.talvetra.mls.maker.BundleResult

class HotReloadInterceptor(
    private val owner: LifecycleOwner,
    private val onResult: (BundleResult) -> Unit,
    private val fetchDependencies: (BundleData) -> Any?,
) : RequestInterceptor {
    override fun intercept(chain: RequestInterceptor.Chain): PageResult = chain.proceed(chain.request())

    fun reload(bundle: BundleData) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        fetchDependencies(bundle)
        onResult(BundleResult.success(bundle))
    }
}
