/*
 * Success callback for loading avatars: a non-null AvatarImageResponse gives onResult(true, it),
 * null gives (false, null), and any other type throws ClassCastException.
 */
package app.profile.avatar.api

import com.normelix.yo.ui.profile.avatar.AvatarImageResponse

class OnAvatarLoaded(private val onResult: (Boolean, AvatarImageResponse?) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as AvatarImageResponse?)?.let {
            onResult(true, it)
        } ?: onResult(false, null)
    }
}
