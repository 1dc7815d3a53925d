/*
 * Gson-mapped extra details for an avatar entry: a style title and a begin time.
 */
package com.normelix.yo.ui.profile.avatar

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class AvatarItemExtraData {
  @Expose var styleTitle = ""
  @Expose var beginTime = ""
}
