/*
 * Supplies a blank list row whose height is applied on each bind and which spans all columns in a
 * staggered grid.
 */
package recycler.space

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cement.ModelItem
import cement.ModelViewHolder
import cement.ViewHolderFactory
import com.mm.recorduisdk.R

/**
 * 可控高度的间距
 */
class SpaceItem(height: Int) : ModelItem<SpaceItem.SpaceViewHolder>() {

    private val layoutRes: Int = R.layout.layout_common_space
    private var height: Int = height

    init {
        // Negative heights clamp to 0.
        this.height = if (height <= 0) 0 else height
    }

    override fun getViewHolderCreator(): ViewHolderFactory<SpaceViewHolder> {
        return SpaceViewHolderCreator()
    }

    /**
     * The view type is the layout resource id, so all SpaceItems share one view type and recycle
     * each other's holders.
     */
    override fun getType(): Int {
        return layoutRes
    }

    override fun bind(holder: ModelViewHolder) {
        val myHolder = holder as SpaceViewHolder
        val view = myHolder.itemView
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Set on every bind, since a recycled holder may still carry another SpaceItem's height.
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    class SpaceViewHolderCreator : ViewHolderFactory<SpaceViewHolder> {
        override fun createViewHolder(itemView: View): SpaceViewHolder {
            return SpaceViewHolder(itemView)
        }
    }

    class SpaceViewHolder(itemView: View) : ModelViewHolder(itemView) {
        init {
            val layoutParams = itemView.layoutParams
            // Checked only once, when the holder is created; params of any other type leave the
            // span unchanged.
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }
    }
}
