package app.loader

import com.talvetra.mls.InitData
import com.talvetra.mls.lite.LuaClient
import com.talvetra.mls.lite.interceptor.HotReloadInterceptor
import com.talvetra.mls.maker.BundleResult
import com.talvetra.mls.maker.PageLoader
import androidx.lifecycle.LifecycleOwner
import app.click.ReloadInterceptor
import app.data.BundleData
import app.depend.fetch.MLSDependenceFetcher
import app.lua.loader.OfflineLoader
import app.mls.core.LuaEventSource
import app.mls.init.ResultCallback
import app.mls.init.ScriptContext

/**
 * mls加载器
 *
 */
class MlsLoader(owner: LifecycleOwner, private val initData: InitData) : PageLoader(owner), ResultCallback {
    private val resourceCache = MLSDependenceFetcher()
    /**
     * The hot-reload interceptor below shares this same resourceCache instance.
     */
    private val fetcher = OfflineLoader(initData.url).apply { dependenceFetcher = resourceCache }
    private val client: LuaClient
    override fun build() {
        val source = ScriptContext(initData)
        // Only URLs containing LuaHotReload get the URL copied into source.scriptPath.
        if (initData.url.contains("LuaHotReload")) {
            source.scriptPath = initData.url
        }
        source.callback = this
        fetcher.load(source)
    }

    override fun dispatchResult(bundle: BundleData) {
        execute(BundleResult.success(bundle))
    }

    override fun dispatchError(error: LuaEventSource) {
        execute(BundleResult.failure(error))
    }

    override fun client(): LuaClient = client

    init {
        val obj = LuaClient.Builder()
        // 增加拦截
        obj.errorInterceptor = ReloadInterceptor { build() }
        // Results from hot reload go to execute, the same path used by dispatchResult and
        // dispatchError.
        obj.addInterceptor(HotReloadInterceptor(owner, { this.execute(it) }, resourceCache::fetch))
        obj.renderMode = LuaClient.RenderMode.ONLY_FULL
        // client is assigned only here, so client() is usable once init has run.
        this.client = LuaClient(obj, owner)
    }
}
