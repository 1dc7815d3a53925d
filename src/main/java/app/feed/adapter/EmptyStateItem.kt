/*
 * Full-width empty-state row that shows a title, an image and a button whose click goes to a
 * RetryClickListener built with this item. EmptyStateHolderFactory builds the holder, which looks
 * up its three views once. bind writes the title and button text only when they are non-empty, so
 * a reused holder otherwise keeps the text it already shows, while the image is always set.
 */
package app.feed.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.tools.cache.CacheUtil
import cement.ModelItem
import cement.ModelViewHolder
import cement.ViewHolderFactory
import com.normelix.yo.R

class EmptyStateItem (var title: String, var imageRes: Int, var buttonText: String, @JvmField var onClick: () -> Unit) : ModelItem<EmptyStateItem.EmptyStateHolder>() {

    override fun bind(holder: ModelViewHolder) {
        val vh: EmptyStateHolder = holder as EmptyStateHolder
        holder.button.setOnClickListener(RetryClickListener(this))
        if (CacheUtil.isNotEmpty(title)) {
            vh.titleText.text = title
        }
        vh.image.setImageResource(imageRes)
        if (CacheUtil.isNotEmpty(buttonText)) {
            vh.button.text = buttonText
        }
    }

    override fun getType(): Int {
        return R.layout.yo_empty_item
    }

    override fun getViewHolderCreator(): ViewHolderFactory<EmptyStateHolder> {
        return EmptyStateHolderFactory()
    }

    class EmptyStateHolderFactory : ViewHolderFactory<EmptyStateHolder> {
        override fun createViewHolder(view: View): EmptyStateHolder {
            return EmptyStateHolder(view)
        }
    }

    class EmptyStateHolder(itemView: View) : cement.ModelViewHolder(itemView) {
        var titleText: TextView = itemView.findViewById(com.normelix.yo.R.id.tv_title)
        var button: TextView = itemView.findViewById(com.normelix.yo.R.id.tv_btn)
        var image: ImageView = itemView.findViewById(com.normelix.yo.R.id.img_view)

        init {
            // Inside a staggered grid the row spans every column; any other kind of layout params
            // is left as it is.
            if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val params: StaggeredGridLayoutManager.LayoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.isFullSpan = true
            }
        }
    }
}
