/*
 * Goto target goto_edit_avatars starts the avatar editing activity from the request's context,
 * cast to Activity. A null request, or any exception such as a failed cast, gives false. With a
 * null context nothing starts and true is still returned.
 */
package app.scheme.action

import android.app.Activity
import android.content.Intent
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.normelix.yo.ui.profile.avatar.AvatarEditeActivity

/*
 *  启动编辑头像的Activity
 */

class AvatarEditGoto : GotoTarget() {
    override fun getName(): String {
        return "goto_edit_avatars"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        return try {
            // The run block is reached only for a non-null request and always yields true, so the
            // result depends only on whether an exception escapes.
            null != request && run  {
                if (null != request.context) {
                    val intent = request.context?.let {
                        Intent(
                            it as Activity,
                            AvatarEditeActivity::class.java
                        )
                    }
                    (request.context as Activity).startActivity(intent)
                }
                true
            }
        } catch (e: Exception) {
            false
        }
    }
}
