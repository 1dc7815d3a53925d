package app.profile.avatar.item

import android.view.View
import com.normelix.yo.R
import com.normelix.yo.ui.profile.avatar.data.AvatarModel

import cement.h_2
import cement.k_2

class DeleteItem(model: AvatarModel) : AvatarBaseItem<DeleteItem.DeleteViewHolder>(model) {

    /**
     * Holds no view references and there is no bind override, so the layout shows unchanged.
     */
    inner class DeleteViewHolder(itemView: View) : h_2(itemView)

    private val viewHolderFactory = object : k_2<DeleteViewHolder> {
        override fun a(view: View): DeleteViewHolder {
            return DeleteViewHolder(view)
        }
    }

    /**
     * Returns the same factory instance on every call.
     */
    override fun e(): k_2<DeleteViewHolder> {
        return viewHolderFactory
    }

    override fun d(): Int {
        return R.layout.layout_item_avatar_pic_delete
    }
}
