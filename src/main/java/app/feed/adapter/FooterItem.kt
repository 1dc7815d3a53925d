/*
 * Full-width blank row whose height is fixed by the constructor, used as spacing at the end of the
 * feed list.
 */
package app.feed.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cement.ModelItem
import cement.ModelViewHolder
import cement.ViewHolderFactory
import com.normelix.yo.R

/**
 * 脚部占位item
 *
 */
class FooterItem(private val height: Int): ModelItem<FooterItem.FooterHolder>() {

    override fun bind(holder: ModelViewHolder) {
        val vh = holder as FooterHolder
        // The row's layout params must be margin params, or this cast throws.
        val params: ViewGroup.MarginLayoutParams = vh.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // A zero or negative height collapses the row, so -10 becomes 0 and the spacer takes no
        // room.
        params.height = if (height <= 0) 0 else height
        vh.itemView.layoutParams = params
    }

    override fun getType(): Int {
        return R.layout.layout_yo_footer
    }

    override fun getViewHolderCreator(): ViewHolderFactory<FooterHolder> {
        return FooterHolderFactory()
    }

    class FooterHolderFactory : ViewHolderFactory<FooterHolder> {
        override fun createViewHolder(view: View): FooterHolder {
            return FooterHolder(view)
        }
    }

    class FooterHolder(itemView: View) : ModelViewHolder(itemView) {
        init {
            // Full span is set once, when the holder is created, and only if the parent is a
            // staggered grid.
            if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val params: StaggeredGridLayoutManager.LayoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.isFullSpan = true
            }
        }
    }

}
