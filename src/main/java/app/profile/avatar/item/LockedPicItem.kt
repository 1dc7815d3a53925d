/*
 * Grid item for a locked picture; bind loads the model's avatar URL into iv_pic with Glide, while
 * the mask and lock views are looked up but keep whatever the layout defines.
 */
package app.profile.avatar.item

import android.view.View
import android.widget.ImageView
import com.normelix.yo.R
import com.normelix.yo.ui.profile.avatar.data.AvatarModel

import cement.ModelItem
import cement.ModelViewHolder
import cement.ViewHolderFactory
import com.bumptech.glide.Glide

class LockedPicItem(model: AvatarModel) :
    AvatarBaseItem<LockedPicItem.LockedPicViewHolder>(model) {

    /**
     * Views are found once, when the holder is created; bind uses only image.
     */
    inner class LockedPicViewHolder(itemView: View) : ModelViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_pic)
        val maskView: View = itemView.findViewById(R.id.view_mask)
        val lockView: View = itemView.findViewById(R.id.view_lock)
    }

    private val viewHolderFactory = object : ViewHolderFactory<LockedPicViewHolder> {
        override fun createViewHolder(view: View): LockedPicViewHolder {
            return LockedPicViewHolder(view)
        }
    }

    override fun bind(holder: ModelViewHolder) {
        // Unchecked cast: any other holder type throws ClassCastException here.
        holder as LockedPicViewHolder
        // Glide.with(view) ties the request to that view's lifecycle, and into() replaces any
        // earlier load on a recycled ImageView.
        Glide.with(holder.image).load(model.avatarItemData.avatarUrl).into(holder.image)
    }

    override fun getViewHolderCreator(): ViewHolderFactory<LockedPicViewHolder> = viewHolderFactory

    override fun getType(): Int = R.layout.layout_item_lock_pic

    /**
     * hasSameType and hasSameId both return false for any item.
     */
    override fun hasSameType(item: ModelItem<*>): Boolean {
        return false
    }

    override fun hasSameId(item: ModelItem<*>): Boolean {
        return false
    }
}
