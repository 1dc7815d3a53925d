/*
 * List-end row that shows a loading, all-loaded or tap-to-retry state and spans every column in a
 * staggered grid. bind sets the row height, then hands over to the typed base bind. bindDefault
 * shows a spinning icon, while bindCompact and bindExtended hide the icon and show text. The
 * single animator field is shared by these calls, so each state cancels any running spin before
 * changing the views.
 */
package app.feed.adapter

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cement.ModelViewHolder
import cement.TypedModelItem
import cement.ViewHolderFactory
import com.normelix.yo.R

class LoadMoreItem (val height: Int = 0) :
    TypedModelItem<LoadMoreItem.LoadMoreHolder>() {
    /**
     * Set only by bindDefault and null until then, so the cancel calls in the other states do
     * nothing before the first loading state.
     */
    var loadingAnimator: ObjectAnimator? = null
    override fun bind(holder: ModelViewHolder) {
        val vh: LoadMoreHolder = holder as LoadMoreHolder
        val layoutParams =
            vh.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Heights of 0 or less, including the default, let the row wrap its content.
        val resH = if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = resH
        vh.itemView.layoutParams = layoutParams
        super.bind(vh)
    }

    override fun getType(): Int {
        return R.layout.layout_yo_card_load_more
    }

    override fun getViewHolderCreator(): ViewHolderFactory<LoadMoreHolder> {
        return LoadMoreHolderFactory()
    }

    override fun bindCompact(holder: LoadMoreHolder) {
        holder.tipText.text = "已加载全部"
        holder.tipText.visibility = View.VISIBLE
        loadingAnimator?.cancel()
        holder.loadingIcon.visibility = View.GONE
    }

    override fun bindExtended(holder: LoadMoreHolder) {
        holder.tipText.text = "点击重试"
        holder.tipText.visibility = View.VISIBLE
        loadingAnimator?.cancel()
        holder.loadingIcon.visibility = View.GONE
    }

    override fun bindDefault(holder: LoadMoreHolder) {
        holder.tipText.text = "正在加载..."
        // In the loading state the text is assigned but hidden, and only the icon shows.
        holder.tipText.visibility = View.GONE
        loadingAnimator?.cancel()
        holder.loadingIcon.visibility = View.VISIBLE
        // A fresh animator is made on each call; the one held before was cancelled just above, so
        // this item never leaves an earlier spin running.
        loadingAnimator = ObjectAnimator.ofFloat(holder.loadingIcon, View.ROTATION, 0.0f, 360f)
        loadingAnimator?.repeatCount = ObjectAnimator.INFINITE
        // One full turn from 0 to 360 degrees every 600 ms, restarting from 0 until cancelled.
        loadingAnimator?.duration = 600L
        loadingAnimator?.repeatMode = ObjectAnimator.RESTART

        loadingAnimator?.start()
    }

    class LoadMoreHolderFactory : ViewHolderFactory<LoadMoreHolder> {
        override fun createViewHolder(view: View): LoadMoreHolder {
            return LoadMoreHolder(view)
        }
    }

    class LoadMoreHolder(var rootView: View) : cement.ModelViewHolder(
        rootView
    ) {
        var tipText: TextView
        var loadingIcon: ImageView

        init {
            tipText = itemView.findViewById(com.normelix.yo.R.id.loading_more_text)
            loadingIcon = itemView.findViewById(com.normelix.yo.R.id.loading_more_icon)
            if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val params: StaggeredGridLayoutManager.LayoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.isFullSpan = true
            }
        }
    }
}
