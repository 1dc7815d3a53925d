package com.normelix.yo.publish

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity

/**
 * The publish page opened from the Feed tab's publish button, a Lua page of the matchcard bundle.
 */
class PublishTabActivity : MuaActivity() {

    override fun getInitData(): InitData {
        val url = "https://static.example" + "/fep/app/yo_app/lua/matchcard/v-/1.x/sources/PublishTabPage.lua?_bid=1003778"
        return InitData(url)
    }
}
