/*
 * Grid item for an uploaded picture; bind loads the model's avatar URL into iv_pic with Glide and
 * labels tv_pos by the holder's adapter position, where slot 0 gets a fixed label instead of a
 * number.
 */
package app.profile.avatar.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.normelix.yo.R
import com.normelix.yo.ui.profile.avatar.data.AvatarModel

import cement.ModelItem
import cement.ModelViewHolder
import cement.ViewHolderFactory
import com.bumptech.glide.Glide

class PicItem(model: AvatarModel) : AvatarBaseItem<PicItem.PicViewHolder>(model) {

    inner class PicViewHolder(itemView: View) : ModelViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_pic)
        /**
         * Label under the picture; both branches of bind set it, so every bind overwrites it.
         */
        val positionText: TextView = itemView.findViewById(R.id.tv_pos)
    }

    private val viewHolderFactory = object : ViewHolderFactory<PicViewHolder> {
        override fun createViewHolder(view: View): PicViewHolder {
            return PicViewHolder(view)
        }
    }

    override fun bind(holder: ModelViewHolder) {
        // The cast throws ClassCastException if the adapter passes a holder of another item type.
        holder as PicViewHolder
        Glide.with(holder.image).load(model.avatarItemData.avatarUrl).into(holder.image)
        // The first slot is the main avatar; the rest show their 1-based position
        if (holder.adapterPosition == 0) {
            holder.positionText.text = "大头像"
        } else {
            // The position is read when bind runs, so position 2 shows "3", and the label changes
            // only when bind runs again.
            holder.positionText.text = "${holder.adapterPosition + 1}"
        }
    }

    override fun getViewHolderCreator(): ViewHolderFactory<PicViewHolder> = viewHolderFactory

    override fun getType(): Int = R.layout.layout_item_pic

    /**
     * hasSameType and hasSameId both return false for any item passed in.
     */
    override fun hasSameType(item: ModelItem<*>): Boolean {
        return false
    }

    override fun hasSameId(item: ModelItem<*>): Boolean {
        return false
    }
}
