/*
 * Builds a profile script URL with the session user id appended as remoteId and stores it as
 * InitData arguments before the base load. As in the other fragments, this is skipped once
 * fragment state is saved.
 */
package com.normelix.yo.ui.profile

import app.session2.UserSession
import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.BaseMuaFragment
import app.ixlato.util.createInitBundle

class ProfileFragment : BaseMuaFragment() {

    override fun onLoad() {
        if (!isStateSaved) {
            val userId = UserSession.userId
            val profileUrl =
                "https://static.example/fep/app/yo_app/lua/Profile/v-/1.x/sources/index.lua?bid=1003700&remoteId=" + userId + "&source=main"
            val initData = InitData(profileUrl)
            arguments = createInitBundle(initData)
        }
        super.onLoad()
    }
}
