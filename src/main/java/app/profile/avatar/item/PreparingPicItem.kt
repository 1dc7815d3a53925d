package app.profile.avatar.item

import android.view.View
import android.widget.ImageView
import com.normelix.yo.R
import com.normelix.yo.ui.profile.avatar.data.AvatarModel

import cement.g
import cement.h_2
import cement.k_2
import e.q.b.a.c.l.c

class PreparingPicItem(model: AvatarModel) :
    AvatarBaseItem<PreparingPicItem.PreparingPicViewHolder>(model) {

    /**
     * Looks up img_preparing rather than iv_pic, matching its own layout.
     */
    inner class PreparingPicViewHolder(itemView: View) : h_2(itemView) {
        var image: ImageView = itemView.findViewById(R.id.img_preparing)
    }

    private val viewHolderFactory = object : k_2<PreparingPicViewHolder> {
        override fun a(view: View): PreparingPicViewHolder {
            return PreparingPicViewHolder(view)
        }
    }

    /**
     * Shows only the image, with no position label or lock overlay, unlike PicItem and
     * LockedPicItem.
     */
    override fun c(holder: PreparingPicViewHolder) {
        c.a.b(model.avatarItemData.avatarUrl).a(holder.image)
    }

    override fun e(): k_2<PreparingPicViewHolder> = viewHolderFactory

    override fun d(): Int = R.layout.layout_item_pic_preparing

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
