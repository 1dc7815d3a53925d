/*
 * Supplies the base activity with init data built from one fixed remote Lua page address, query
 * parameter included.
 */
package com.normelix.yo.session.ui

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity

class SessionInteractiveActivity : MuaActivity() {

    override fun getInitData(): InitData {
        return InitData(
            "https://s.app-host.example" +
                "/fep/app/yo_app/lua/notify/v-/1.x/sources/NotifyInteractivePage.lua?_bid=1003698"
        )
    }

}
