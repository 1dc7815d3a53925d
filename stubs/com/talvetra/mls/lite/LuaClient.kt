// Stand-in for the MLN Lua engine's page client (com.talvetra.mls.lite.LuaClient): renders a bundle result through
// the error interceptor, the added interceptors and the engine's own last step, which loads the entry script into a
// new Lua state (org.luaj.vm2 stand-in, no VM runs) with the bridges MlsEnvironment collected, and gives the page an empty root view.
package com.talvetra.mls.lite

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.common.mls.engine.MlsEnvironment
import app.data.BundleData
import app.mls.ScriptEngine
import app.kit.render.result.RenderResult
import app.page.intercept.PageRequest
import app.page.intercept.PageResult
import app.page.intercept.RealChain
import app.page.intercept.RequestInterceptor
import com.talvetra.mls.maker.BundleResult
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaCApi

class LuaClient(builder: Builder, val owner: LifecycleOwner) {
    enum class RenderMode { ONLY_FULL }

    class Builder {
        /** First in the chain: answers a failed load or render (the reload view). */
        var errorInterceptor: RequestInterceptor? = null
        val interceptors = mutableListOf<RequestInterceptor>()
        var renderMode = RenderMode.ONLY_FULL

        fun addInterceptor(interceptor: RequestInterceptor): Builder {
            interceptors.add(interceptor)
            return this
        }
    }

    private val errorInterceptor = builder.errorInterceptor
    private val interceptors = builder.interceptors.toList()
    val renderMode = builder.renderMode

    /** The Lua state of the last page rendered. */
    var globals: Globals? = null
        private set

    val context: Context
        get() = owner as? Context ?: (owner as Fragment).requireContext()

    fun render(result: BundleResult): RenderResult {
        val bundle = result.bundle
        val request = PageRequest(context, bundle?.basePath ?: "")
        val chain = ArrayList<RequestInterceptor>()
        errorInterceptor?.let { chain.add(it) }
        chain.addAll(interceptors)
        chain.add(RequestInterceptor { renderPage(it.request(), bundle, result.error) })
        val page = RealChain(chain, 0, request).proceed(request)
        return RenderResult(page.view, bundle)
    }

    private fun renderPage(request: PageRequest, bundle: BundleData?, error: Exception?): PageResult {
        if (bundle == null) {
            throw error ?: IllegalStateException("no bundle")
        }
        val state = Globals()
        state.engine = ScriptEngine(request.context, owner, bundle.basePath)
        MlsEnvironment.install(state)
        val source = bundle.source
        val status = when {
            source.bytes != null -> LuaCApi._loadData(state.statePointer, source.chunkName, source.bytes)
            source.isAsset -> request.context.assets.open(source.assetName()).use {
                LuaCApi._loadData(state.statePointer, source.chunkName, it.readBytes())
            }
            else -> LuaCApi._loadFile(state.statePointer, source.path, source.chunkName)
        }
        if (status != LuaCApi.LOAD_OK) {
            state.destroy()
            throw IllegalStateException("script not loaded: " + (source.path ?: source.chunkName))
        }
        source.loaded = true
        globals?.destroy()
        globals = state
        return PageResult.Builder().request(request).view(FrameLayout(request.context)).build()
    }
}
