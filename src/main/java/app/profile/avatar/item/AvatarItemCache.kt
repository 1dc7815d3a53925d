/*
 * Process-wide list of AvatarItemData that every caller reads and changes as one shared instance.
 */
package app.profile.avatar.item

import com.normelix.yo.ui.profile.avatar.AvatarItemData

object AvatarItemCache {
    @JvmField
    val items = ArrayList<AvatarItemData>()
}
