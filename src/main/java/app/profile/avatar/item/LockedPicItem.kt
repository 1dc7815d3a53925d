package app.profile.avatar.item

import android.view.View
import android.widget.ImageView
import com.normelix.yo.R
import com.normelix.yo.ui.profile.avatar.data.AvatarModel

import cement.g
import cement.h_2
import cement.k_2
import e.q.b.a.c.l.c

class LockedPicItem(model: AvatarModel) :
    AvatarBaseItem<LockedPicItem.LockedPicViewHolder>(model) {

    /**
     * maskView and lockView are looked up but never set in bind; their appearance comes from the
     * layout alone.
     */
    inner class LockedPicViewHolder(itemView: View) : h_2(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_pic)
        val maskView: View = itemView.findViewById(R.id.view_mask)
        val lockView: View = itemView.findViewById(R.id.view_lock)
    }

    private val viewHolderFactory = object : k_2<LockedPicViewHolder> {
        override fun a(view: View): LockedPicViewHolder {
            return LockedPicViewHolder(view)
        }
    }

    /**
     * Binds only the image; unlike PicItem, no position label is shown.
     */
    override fun c(holder: LockedPicViewHolder) {
        c.a.b(model.avatarItemData.avatarUrl).a(holder.image)
    }

    override fun e(): k_2<LockedPicViewHolder> = viewHolderFactory

    override fun d(): Int = R.layout.layout_item_lock_pic

    /**
     * f and g both return false for any item.
     */
    override fun f(item: g<*>): Boolean {
        return false
    }

    override fun g(item: g<*>): Boolean {
        return false
    }
}
