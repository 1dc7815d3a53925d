/*
 * Error callback for loading avatars; it ignores the ApiException and always reports false with a
 * null response.
 */
package app.profile.avatar.api

import app.net.ApiException
import com.normelix.yo.ui.profile.avatar.AvatarImageResponse

class OnAvatarLoadError(private val onResult: (Boolean, AvatarImageResponse?) -> Unit) :
    (ApiException) -> Unit {
    override fun invoke(p1: ApiException) {
        onResult(false, null)
    }
}
