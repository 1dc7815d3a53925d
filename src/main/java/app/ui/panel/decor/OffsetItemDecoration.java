/*
 * Gives every item of a RecyclerView the same right and bottom offset, whatever its position. Left
 * and top stay as the superclass set them.
 */
package app.ui.panel.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OffsetItemDecoration extends RecyclerView.ItemDecoration {

    public int rightOffset;
    public int bottomOffset;

    /**
     * With only a right offset given, bottomOffset stays at 0, so items get no bottom gap.
     */
    public OffsetItemDecoration(int rightOffset) {
        this.rightOffset = rightOffset;
    }

    public OffsetItemDecoration(int rightOffset, int bottomOffset) {
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildPosition(view);
        // Plain assignment replaces the right and bottom values rather than adding to them.
        outRect.right = rightOffset;
        outRect.bottom = bottomOffset;
    }
}
