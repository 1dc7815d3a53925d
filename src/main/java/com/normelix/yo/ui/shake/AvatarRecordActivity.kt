/*
 * Screen whose content comes from the avatar recording Lua page, loaded from the fixed static URL
 * built in getInitData.
 */
package com.normelix.yo.ui.shake

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity

/**
 * 头像录制
 */
class AvatarRecordActivity : MuaActivity() {

    override fun getInitData(): InitData {
        return InitData("https://static.example" + "/fep/app/yo_app/lua/Profile/v-/1.x/sources/AvatarRecordPage.lua?bid=1003700")
    }
}
