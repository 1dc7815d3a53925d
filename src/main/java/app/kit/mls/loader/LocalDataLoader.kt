package app.kit.mls.loader

import androidx.lifecycle.LifecycleOwner
import app.mls.loader.LocalPageLoader
import com.talvetra.mls.InitData
import com.talvetra.mls.maker.LoaderFactory
import com.talvetra.mls.maker.PageLoader

/**
 * Loader of a page whose script is a file on the device ("file:///..." or a plain path): the
 * script is read from that file, without its query.
 */
class LocalDataLoader : LoaderFactory {
    override fun createLoader(owner: LifecycleOwner, initData: InitData): PageLoader {
        return LocalPageLoader(owner, initData, initData.url.removePrefix("file://").substringBefore('?'))
    }
}
