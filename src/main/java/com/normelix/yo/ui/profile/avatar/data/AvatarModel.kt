/*
 * Wraps a single AvatarItemData so it can be passed around as one immutable value.
 */
package com.normelix.yo.ui.profile.avatar.data

import com.normelix.yo.ui.profile.avatar.AvatarItemData

data class AvatarModel(val avatarItemData: AvatarItemData)
