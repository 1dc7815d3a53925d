/*
 * When invoked, sends the edit-avatars-success event from the native environment to the lua
 * environment through GlobalEventManager.
 */
package app.avatar.edit

import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager

object AvatarEditSuccessAction : () -> Unit {
    override fun invoke() {
        GlobalEventManager.getInstance().sendEvent(
            GlobalEventManager.Event("event_edit_avatars_success").apply {
                dstEnvs = arrayOf("lua")
                srcEnv = "native"
            })
    }
}
