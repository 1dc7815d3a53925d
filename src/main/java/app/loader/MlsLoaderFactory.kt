package app.loader

import com.talvetra.mls.InitData
import androidx.lifecycle.LifecycleOwner

/**
 * mls的加载器工厂
 *
 */
class MlsLoaderFactory : e.a.s.j0.g {
    /**
     * Each call makes a new MlsLoader; none is cached or reused.
     */
    override fun a(owner: LifecycleOwner, initData: InitData): e.a.s.j0.f {
        return MlsLoader(owner, initData)
    }
}
