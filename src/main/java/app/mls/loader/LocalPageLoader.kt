package app.mls.loader

import androidx.lifecycle.LifecycleOwner
import app.click.ReloadInterceptor
import app.data.BundleData
import com.talvetra.mls.InitData
import com.talvetra.mls.lite.LuaClient
import com.talvetra.mls.maker.BundleResult
import com.talvetra.mls.maker.PageLoader

/**
 * Loads a page whose script is already at hand (in the assets or on disk) at [path]: no finder,
 * no offline package. A failed render shows the reload view, whose click builds again.
 */
class LocalPageLoader(owner: LifecycleOwner, private val initData: InitData, private val path: String) :
    PageLoader(owner) {
    private val client = LuaClient(LuaClient.Builder().apply { errorInterceptor = ReloadInterceptor { build() } }, owner)

    override fun build() {
        execute(BundleResult.success(BundleData(initData.url, BundleData.Source(path, path.substringAfterLast('/')))))
    }

    override fun client(): LuaClient = client
}
