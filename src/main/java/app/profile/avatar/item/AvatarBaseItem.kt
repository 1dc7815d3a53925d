package app.profile.avatar.item

import com.normelix.yo.ui.profile.avatar.data.AvatarModel

import cement.g
import cement.h_2

/**
 * Every avatar cell type carries the AvatarModel it binds from.
 */
abstract class AvatarBaseItem<T : h_2>(val model: AvatarModel) : g<T>()
