/*
 * Goto target goto_single_chat opens a chat screen for the targetID, name, avatarBgUrl and bgColor
 * read from the param JSON. Missing keys become empty strings, and malformed param text throws
 * during parsing and returns false. With a null context nothing opens and true is still returned.
 */
package app.scheme.action

import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.galravan.photonim.imbase.chat.ChatBaseActivity
import org.json.JSONObject

/**
 *  单聊吧
 */

class SingleChatGoto : GotoTarget() {
    override fun getName(): String {
        return "goto_single_chat"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        try {
            if (null == request) {
                return false
            }
            if (null != request.context) {
                // Unlike some other targets, there is no {} fallback for param here.
                val json = JSONObject(request.params["param"])
                ChatBaseActivity.startActivity(
                    request.context!!,
                    1,
                    json.optString("targetID"),
                    null,
                    json.optString("name"),
                    json.optString("avatarBgUrl"),
                    json.optString("bgColor"),
                    false
                )
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    
}
