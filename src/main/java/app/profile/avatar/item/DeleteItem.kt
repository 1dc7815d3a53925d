/*
 * Grid item that shows the delete-cell layout and draws nothing from its model, because its view
 * holder looks up no views and the class does not override bind.
 */
package app.profile.avatar.item

import android.view.View
import com.normelix.yo.R
import com.normelix.yo.ui.profile.avatar.data.AvatarModel

import cement.ModelViewHolder
import cement.ViewHolderFactory

class DeleteItem(model: AvatarModel) : AvatarBaseItem<DeleteItem.DeleteViewHolder>(model) {

    inner class DeleteViewHolder(itemView: View) : ModelViewHolder(itemView)

    private val viewHolderFactory = object : ViewHolderFactory<DeleteViewHolder> {
        override fun createViewHolder(view: View): DeleteViewHolder {
            return DeleteViewHolder(view)
        }
    }

    override fun getViewHolderCreator(): ViewHolderFactory<DeleteViewHolder> {
        return viewHolderFactory
    }

    /**
     * The layout resource id doubles as the item type.
     */
    override fun getType(): Int {
        return R.layout.layout_item_avatar_pic_delete
    }
}
