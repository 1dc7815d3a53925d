// Stand-in for the MLN Lua engine's page loader (minified e.a.s.j0.a / e.a.s.j0.f): build() asks the app's loader
// for the page's bundle, each result handed to execute() is rendered by the loader's LuaClient, and the rendered page
// (or the failure) goes to the collector, until the caller's scope ends.
package com.talvetra.mls.maker

import androidx.lifecycle.LifecycleOwner
import app.kit.render.result.RenderResult
import com.talvetra.mls.lite.LuaClient
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

abstract class PageLoader(val owner: LifecycleOwner) {
    private val results = Channel<BundleResult>(Channel.UNLIMITED)

    /** Starts looking for the page's bundle; the result comes back through execute. */
    abstract fun build()

    abstract fun client(): LuaClient

    /** Takes a bundle result from any thread; it is rendered on the collecting coroutine. */
    fun execute(result: BundleResult) {
        results.trySend(result)
    }

    suspend fun load(collector: FlowCollector<Result<RenderResult>>) {
        build()
        for (result in results) {
            collector.emit(runCatching { client().render(result) })
        }
    }
}
