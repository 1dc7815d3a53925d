/*
 * Supplies the inherited activity with InitData built from a fixed remote WelcomePage.lua script
 * URL whenever getInitData is called.
 */
package com.normelix.yo.ui.login

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity

class LoginActivity : MuaActivity() {

    override fun getInitData(): InitData {
        val url =
            "https://static.example" + "/fep/app/yo_app/lua/login/v-/1.x/sources/WelcomePage.lua?bid=1003649"
        return InitData(url)
    }
}
