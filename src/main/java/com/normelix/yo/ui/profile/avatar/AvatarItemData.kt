/*
 * One avatar entry: status selects its grid item type in buildItems, and avatarGuid is what
 * onDestroy joins into the saved order.
 */
package com.normelix.yo.ui.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class AvatarItemData {
  @Expose var extra: AvatarItemExtraData? = null
  @Expose var status = 0
  @Expose var avatarGuid = ""
  @Expose var avatarUrl = ""
  @Expose var avatarLargeUrl = ""
  @Expose var style = ""
  @Expose var styleDetail: List<AvatarItemData> = ArrayList()
}
