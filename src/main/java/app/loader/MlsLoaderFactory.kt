/*
 * Factory that hands the page framework an MlsLoader for each owner and init data pair.
 */
package app.loader

import com.talvetra.mls.InitData
import com.talvetra.mls.maker.LoaderFactory
import com.talvetra.mls.maker.PageLoader
import androidx.lifecycle.LifecycleOwner

/**
 * mls的加载器工厂
 *
 */
class MlsLoaderFactory : LoaderFactory {
    override fun createLoader(owner: LifecycleOwner, initData: InitData): PageLoader {
        return MlsLoader(owner, initData)
    }
}
