package app.avatar.edit

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.os.Vibrator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.profile.avatar.item.PicItem
import app.ui.nav.ToolbarActivity
import cement.ExpandingModelAdapter
import cement.ModelItem
import com.growingio.android.sdk.autoburry.VdsAgent
import java.util.Collections

/**
 * Swaps and removals touch adapter.allModels and models together, so both must hold the same items at the
 * same indexes.
 */
class AvatarItemTouchCallback(
    val activity: ToolbarActivity,
    val adapter: ExpandingModelAdapter,
    val models: MutableList<ModelItem<*>>
) : ItemTouchHelper.Callback() {

    val vibrator: Vibrator =
        activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    var isDragging: Boolean = false
    var animator: AnimatorSet? = null
    var isDragEnabled: Boolean = true
    /**
     * -1 means nothing is tracked; onChildDraw checks the drop line only while dragStartY and dropThreshold
     * are both positive.
     */
    var dragStartY: Int = -1
    var itemHeight: Int = -1
    var dropThreshold: Int = -1
    var dragListener: DragListener? = null

    override fun chooseDropTarget(
        viewHolder: RecyclerView.ViewHolder,
        targets: MutableList<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder? {
        return super.chooseDropTarget(viewHolder, targets, curX, curY)
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float
    ): Long {
        // Removal in onChildDraw happens only while this is true.
        isDragging = true
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Undoes the scale and click changes made in onSelectedChanged, even if the animation is still running.
        animator?.cancel()
        viewHolder.itemView.scaleX = 1f
        viewHolder.itemView.scaleY = 1f
        viewHolder.itemView.isClickable = true
        super.clearView(recyclerView, viewHolder)
        isDragging = false
        // Back to -1 so the drop check in onChildDraw stays off until onSelectedChanged records a new start.
        dragStartY = -1
        itemHeight = -1
        dragListener?.getDragThreshold(false)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (dragStartY > 0 && dropThreshold > 0) {
            // Holds once dragStartY + dY + itemHeight reaches dropThreshold. Example: 1800 - 1200
            // - 300 = 300, so a 300 px downward drag activates it.
            if (dY >= dropThreshold - dragStartY - itemHeight) {
                dragListener?.setDropZoneActive(true)
                if (isDragging) {
                    viewHolder.itemView.visibility = View.INVISIBLE
                    VdsAgent.onSetViewVisibility(viewHolder.itemView, View.INVISIBLE)
                    val pos = viewHolder.adapterPosition
                    val item = models.removeAt(pos)
                    if (adapter.allModels.remove(item)) {
                        adapter.removeModel(item)
                    }
                    adapter.notifyDataChanged()
                    dragListener?.onItemRemoved(pos)
                    // Cleared at once so later onChildDraw calls in the same drag cannot remove a second
                    // item.
                    isDragging = false
                    dragStartY = -1
                    itemHeight = -1
                    dragListener?.getDragThreshold(false)
                }
            } else {
                dragListener?.setDropZoneActive(false)
            }
        }
        // super.onChildDraw always runs, whether or not an item was removed.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // 0 is the idle action state
        if (actionState != 0) {
            vibrator.vibrate(60L)
            viewHolder?.let {
                // Clicks stay off for the whole drag; clearView turns them back on.
                it.itemView.isClickable = false
                animator?.cancel()
                // Any earlier animation is cancelled first so two never set scale at once; this
                // one dips to 95% and back in 200 ms.
                animator = AnimatorSet().apply {
                    interpolator = LinearInterpolator()
                    duration = 200L
                    val scaleX = ObjectAnimator.ofFloat(it.itemView, "scaleX", 1f, 0.95f, 1f)
                    val scaleY = ObjectAnimator.ofFloat(it.itemView, "scaleY", 1f, 0.95f, 1f)
                    play(scaleX).with(scaleY)
                    start()
                }
                itemHeight = it.itemView.height
                val location = IntArray(2)
                it.itemView.getLocationOnScreen(location)
                dragStartY = location[1]
                // Without a listener the threshold is -1, which keeps removal off.
                dropThreshold = dragListener?.getDragThreshold(true) ?: -1
            }
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (viewHolder is PicItem.PicViewHolder && target is PicItem.PicViewHolder) {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            var changed = false
            // Both positions must index into adapter.allModels; otherwise nothing moves, yet true is still
            // returned below.
            if (from > -1 && to > -1 && adapter.allModels.size > from && adapter.allModels.size > to) {
                // Adjacent swaps shift the items between by one: moving 0 to 2 on A B C swaps
                // (0,1), then (1,2), giving B C A.
                if (from < to) {
                    for (i in from until to) {
                        Collections.swap(adapter.allModels, i, i + 1)
                        Collections.swap(models, i, i + 1)
                        dragListener?.onItemMoved(i, i + 1)
                    }
                } else {
                    for (i in from downTo to + 1) {
                        Collections.swap(adapter.allModels, i, i - 1)
                        Collections.swap(models, i, i - 1)
                        dragListener?.onItemMoved(i, i - 1)
                    }
                }
                changed = true
            }
            if (changed) {
                adapter.setModels(models)
            }
            val location = IntArray(2)
            target.itemView.getLocationOnScreen(location)
            // dragStartY follows the target's screen position, so the drop check measures from the
            // new slot.
            dragStartY = location[1]
            return true
        }
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only PicViewHolder rows can move, and only while isDragEnabled; all others get 0.
        if (isDragEnabled && viewHolder is PicItem.PicViewHolder) {
            return makeMovementFlags(DRAG_FLAGS, 0)
        }
        return 0
    }

    /**
     * getDragThreshold(true) supplies the drop line when a drag starts; getDragThreshold(false) is
     * called when a drag ends or an item is removed, and its result is ignored.
     */
    interface DragListener {
        fun getDragThreshold(enabled: Boolean): Int
        fun setDropZoneActive(active: Boolean)
        fun onItemRemoved(position: Int)
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    private companion object {
        // up, down, left and right
        const val DRAG_FLAGS = 15
    }
}
