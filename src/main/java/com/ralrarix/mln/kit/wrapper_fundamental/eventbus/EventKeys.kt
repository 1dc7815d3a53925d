/*
 * Action-name constants for share results and avatar updates, grouped by feature; each value is
 * the same text as its constant's name.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.eventbus

object EventKeys {
    object SHARE {
        const val SHARE_WX_SUCCESS = "SHARE_WX_SUCCESS"
        const val SHARE_WX_CANCEL = "SHARE_WX_CANCEL"
        const val SHARE_WX_FAIL = "SHARE_WX_FAIL"
        const val SHARE_QQ_SUCCESS = "SHARE_QQ_SUCCESS"
        const val SHARE_QQ_CANCEL = "SHARE_QQ_CANCEL"
        const val SHARE_QQ_FAIL = "SHARE_QQ_FAIL"
    }

    object AVATAR {
        const val KEY_UPDATE_AVATAR_EDITE = "KEY_UPDATE_AVATAR_EDITE"
    }
}
