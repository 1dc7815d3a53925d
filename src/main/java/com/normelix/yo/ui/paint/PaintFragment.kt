/*
 * Before the base load runs, stores an InitData bundle for a fixed PaintingTabPage script URL as
 * the fragment arguments. It skips this once state is saved, because Android throws if arguments
 * are set after that point.
 */
package com.normelix.yo.ui.paint

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.BaseMuaFragment
import app.ixlato.util.createInitBundle

class PaintFragment : BaseMuaFragment() {
    override fun onLoad() {
        if (!isStateSaved) {
            val initData = InitData(
                "https://static.example" + "/fep/app/yo_app/lua/matchcard/v-/1.x/sources/PaintingTabPage.lua?_bid=1003778"
            )
            arguments = createInitBundle(initData)
        }
        super.onLoad()
    }
}
