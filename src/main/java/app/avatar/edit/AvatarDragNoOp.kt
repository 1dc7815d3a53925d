/*
 * A DragListener that disables drag-to-remove and mirrors every adjacent swap into
 * AvatarItemCache.items.
 */
package app.avatar.edit

import app.profile.avatar.item.AvatarItemCache
import java.util.Collections

class AvatarDragNoOp : AvatarItemTouchCallback.DragListener {

    /**
     * Returning -1 keeps dropThreshold non-positive, so onChildDraw never checks the drop line.
     */
    override fun getDragThreshold(active: Boolean): Int = -1

    override fun setDropZoneActive(active: Boolean) {}

    override fun onItemRemoved(position: Int) {}

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        Collections.swap(AvatarItemCache.items, fromPosition, toPosition)
    }
}
