package com.normelix.yo.publish

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity

/**
 * The match card of a shaken or clicked user (extras "userId" and "source": "shake" or "click"),
 * a Lua page of the matchcard bundle that gets both as parameters.
 */
class MatchCardActivity : MuaActivity() {

    override fun getInitData(): InitData {
        val url = "https://static.example" + "/fep/app/yo_app/lua/matchcard/v-/1.x/sources/MatchCardPage.lua?_bid=1003778"
        val data = InitData(url)
        data.routerParams = hashMapOf(
            "userId" to (intent.getStringExtra("userId") ?: ""),
            "source" to (intent.getStringExtra("source") ?: "")
        )
        return data
    }
}
