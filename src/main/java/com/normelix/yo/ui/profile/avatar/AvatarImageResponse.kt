/*
 * Gson-mapped avatar list response, from which loadAvatars reads avatars, showToast, reShoot and
 * reShootToast; Keep stops shrinking from renaming its fields.
 */
package com.normelix.yo.ui.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class AvatarImageResponse {
  @Expose var reShoot = false
  @Expose var avatars: List<AvatarItemData> = ArrayList()
  @Expose var userId = ""
  @Expose var showToast = ""
  @Expose var reShootToast = ""
}
