/*
 * Base for avatar grid items; it holds the AvatarModel that subclasses read when binding.
 */
package app.profile.avatar.item

import com.normelix.yo.ui.profile.avatar.data.AvatarModel

import cement.ModelItem
import cement.ModelViewHolder

abstract class AvatarBaseItem<T : ModelViewHolder>(val model: AvatarModel) : ModelItem<T>()
