package app.mls.loader

import androidx.lifecycle.LifecycleOwner
import com.talvetra.mls.InitData
import com.talvetra.mls.maker.LoaderFactory
import com.talvetra.mls.maker.PageLoader

/**
 * Loader of a page bundled in the assets ("file://android_asset/..."): the script is read from
 * the assets, without its query.
 */
class AssetLoaderFactory : LoaderFactory {
    override fun createLoader(owner: LifecycleOwner, initData: InitData): PageLoader {
        return LocalPageLoader(owner, initData, initData.url.substringBefore('?'))
    }
}
