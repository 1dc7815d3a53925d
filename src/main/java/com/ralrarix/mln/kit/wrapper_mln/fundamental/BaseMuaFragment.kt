/*
 * Fragment that loads script-driven page content described by its arguments once onLoad is called,
 * using the fragment_ixlato_page layout and no view setup of its own.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.util.CoreUtil
import app.kit.mls.loader.LocalDataLoader
import app.mln.event.ViewAttachCollector
import app.loader.MlsLoaderFactory
import app.ixlato.util.getInitData
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import com.ralrarix.mln.kit.wrapper_mln.R
import kotlinx.coroutines.launch

open class BaseMuaFragment : BaseTabOptionFragment() {

    override fun getLayout(): Int {
        return R.layout.fragment_ixlato_page
    }

    override fun initViews(contentView: View?) {
    }

    /**
     * onPreLoad runs even when the arguments hold no init data; loading happens only when they do,
     * inside lifecycleScope so it is cancelled when the fragment is destroyed. A local url selects
     * LocalDataLoader, anything else MlsLoaderFactory.
     */
    override fun onLoad() {
        val initData = getInitData(arguments)
        onPreLoad()
        if (initData != null) {
            lifecycleScope.launch {
                val loader =
                    if (CoreUtil.isLocalUrl(initData.url)) {
                        LocalDataLoader()
                    } else {
                        MlsLoaderFactory()
                    }
                loader.createLoader(this@BaseMuaFragment, initData)
                    .load(ViewAttachCollector(this@BaseMuaFragment, initData))
            }
        }
    }

    open fun onPreLoad() {}

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
