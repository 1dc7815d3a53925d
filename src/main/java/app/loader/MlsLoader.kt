package app.loader

import com.talvetra.mls.InitData
import com.talvetra.mls.lite.LuaClient
import com.talvetra.mls.lite.interceptor.HotReloadInterceptor
import com.talvetra.mls.maker.BundleResult
import androidx.lifecycle.LifecycleOwner
import app.click.ReloadInterceptor
import app.depend.fetch.MLSDependenceFetcher
import app.lua.loader.OfflineLoader

/**
 * mls加载器
 *
 */
class MlsLoader(owner: LifecycleOwner, private val initData: InitData) : e.a.s.j0.a(owner) {
    private val resourceCache = MLSDependenceFetcher()
    /**
     * The hot-reload interceptor below shares this same resourceCache instance.
     */
    private val fetcher = OfflineLoader(initData.url).apply { dependenceFetcher = resourceCache }
    private val client: LuaClient
    override fun build() {
        val source = e.a.s.o0.x.b(initData)
        // Only URLs containing LuaHotReload get the URL copied into source.d.
        if (initData.url.contains("LuaHotReload")) {
            source.d = initData.url
        }
        source.c = this
        fetcher.b(source)
    }

    override fun b(scriptFile: e.a.s.q0.p_2) {
        execute(BundleResult.b(scriptFile))
    }

    override fun c(p: e.a.s.o0.p_2) {
        execute(BundleResult.a(p))
    }

    override fun j(): LuaClient = client

    init {
        val obj = LuaClient.Builder()
        // 增加拦截
        obj.a = ReloadInterceptor { build() }
        obj.a(e.a.s.h0.k.c())
        e.a.s.h0.k.a().also {
            obj.d_3.add(it)
        }
        e.a.s.h0.k.f().also {
            obj.f.add(it)
        }
        obj.b(e.a.s.h0.k.g(initData))
        // Results from hot reload go to execute, the same path used by b and c.
        obj.b(HotReloadInterceptor(owner, { this.execute(it) }, resourceCache))
        obj.j = e.a.s.h0.j.c.ONLY_FULL
        // client is assigned only here, so j() is usable once init has run.
        this.client = LuaClient(obj, owner)
    }
}
