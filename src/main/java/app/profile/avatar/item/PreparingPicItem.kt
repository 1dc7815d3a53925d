/*
 * Grid item for a picture that is still being prepared; bind loads the model's avatar URL with
 * Glide into the img_preparing view of layout_item_pic_preparing, and the holder has no other
 * views to fill.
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

class PreparingPicItem(model: AvatarModel) :
    AvatarBaseItem<PreparingPicItem.PreparingPicViewHolder>(model) {

    inner class PreparingPicViewHolder(itemView: View) : ModelViewHolder(itemView) {
        /**
         * Looked up once when the holder is created; bind reuses it.
         */
        var image: ImageView = itemView.findViewById(R.id.img_preparing)
    }

    private val viewHolderFactory = object : ViewHolderFactory<PreparingPicViewHolder> {
        override fun createViewHolder(view: View): PreparingPicViewHolder {
            return PreparingPicViewHolder(view)
        }
    }

    override fun bind(holder: ModelViewHolder) {
        // Only a PreparingPicViewHolder may be passed here; any other holder throws
        // ClassCastException at this cast.
        holder as PreparingPicViewHolder
        Glide.with(holder.image).load(model.avatarItemData.avatarUrl).into(holder.image)
    }

    override fun getViewHolderCreator(): ViewHolderFactory<PreparingPicViewHolder> = viewHolderFactory

    /**
     * The layout id also serves as the type this item reports.
     */
    override fun getType(): Int = R.layout.layout_item_pic_preparing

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
