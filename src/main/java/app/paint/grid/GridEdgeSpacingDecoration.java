/*
 * Adds vertical insets to grid items by row. The first row gets a top offset, later rows get
 * rowSpacing above them, and the last row also gets the first-row offset below. Layout details are
 * read from the RecyclerView's GridLayoutManager on the first call and cached.
 */
package app.paint.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridEdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    public int firstRowOffset; // 首行上间距
    public int rowSpacing; // 行间距

    public GridLayoutManager layoutManager;
    public GridLayoutManager.SpanSizeLookup spanSizeLookup;
    public int itemCount;
    public int spanCount;
    public int rowCount;

    public GridEdgeSpacingDecoration(int firstRowTopOffset, int rowBottomOffset) {
        this.firstRowOffset = firstRowTopOffset;
        this.rowSpacing = rowBottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // -1 marks that no GridLayoutManager is known, which makes the method return without
        // setting offsets.
        int currentSpanCount = -1;
        if (layoutManager != null) {
            currentSpanCount = layoutManager.getSpanCount();
        } else if (GridLayoutManager.class.isInstance(parent.getLayoutManager())) {
            layoutManager = (GridLayoutManager)parent.getLayoutManager();
            spanSizeLookup = layoutManager.getSpanSizeLookup();
            itemCount = layoutManager.getItemCount();
            currentSpanCount = layoutManager.getSpanCount();
            spanCount = currentSpanCount;
            // Ceiling division that counts one span per item: 10 items in 3 spans give 4 rows.
            // These values are computed only on the first call and are not refreshed when the item
            // count changes later.
            rowCount = (itemCount + spanCount - 1) / spanCount;
        }

        if (currentSpanCount < 0) return ;

        int pos = parent.getChildAdapterPosition(view);
        int row = spanSizeLookup.getSpanGroupIndex(pos, spanCount);
        // With a single row, row 0 matches first, so that row gets no bottom offset.
        if (row == 0) {
            outRect.top = firstRowOffset;
        } else if (row == rowCount - 1) {
            outRect.bottom = firstRowOffset;
            outRect.top = rowSpacing;
        } else {
            outRect.top = rowSpacing;
        }
    }
}
