package app.profile.avatar.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.normelix.yo.R
import com.normelix.yo.ui.profile.avatar.data.AvatarModel

import cement.g
import cement.h_2
import cement.k_2
import e.q.b.a.c.l.c

class PicItem(model: AvatarModel) : AvatarBaseItem<PicItem.PicViewHolder>(model) {

    inner class PicViewHolder(itemView: View) : h_2(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_pic)
        val positionText: TextView = itemView.findViewById(R.id.tv_pos)
    }

    private val viewHolderFactory = object : k_2<PicViewHolder> {
        override fun a(view: View): PicViewHolder {
            return PicViewHolder(view)
        }
    }

    /**
     * The label depends on adapter position, so it is correct only for the position at bind time.
     */
    override fun c(holder: PicViewHolder) {
        c.a.b(model.avatarItemData.avatarUrl).a(holder.image)
        // The first slot is the main avatar; the rest show their 1-based position
        if (holder.bindingAdapterPosition == 0) {
            holder.positionText.text = "大头像"
        } else {
            // Position 2 shows "3"; NO_POSITION (-1) would show "0".
            holder.positionText.text = "${holder.bindingAdapterPosition + 1}"
        }
    }

    override fun e(): k_2<PicViewHolder> = viewHolderFactory

    override fun d(): Int = R.layout.layout_item_pic

    /**
     * f and g both return false for any item passed in.
     */
    override fun f(item: g<*>): Boolean {
        return false
    }

    override fun g(item: g<*>): Boolean {
        return false
    }
}
