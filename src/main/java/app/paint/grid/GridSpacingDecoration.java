/*
 * Sets left and right insets (top and bottom for horizontal grids) so a grid starts with
 * leftPadding, ends with rightPadding and has spacing between neighbouring columns. Each column
 * gets the same total inset, so all columns stay the same width. Layout data is cached from the
 * first GridLayoutManager seen. Each column's trailing inset is stored so the next column can
 * compute its leading inset from it.
 */
package app.paint.grid;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int leftPadding;
    public int rightPadding;
    public int spacing;
    public int itemWidth;

    /**
     * Keyed by column index; the value is that column's right inset, and it is read by the column
     * after it.
     */
    public SparseIntArray leftOffsets = new SparseIntArray();
    public SparseIntArray topOffsets = new SparseIntArray();
    public GridLayoutManager.SpanSizeLookup spanSizeLookup;
    public int orientation = 1;
    public int spanCount = 1;

    public GridSpacingDecoration(int leftPadding, int rightPadding, int spacing) {
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (spanSizeLookup == null && GridLayoutManager.class.isInstance(parent.getLayoutManager())) {
            GridLayoutManager layoutManager =
                    (GridLayoutManager) parent.getLayoutManager();
            if (layoutManager != null) {
                orientation = layoutManager.getOrientation();
                spanCount = layoutManager.getSpanCount();
                spanSizeLookup = layoutManager.getSpanSizeLookup();

                // Total inset per column, truncated to int. Example: paddings 20 and 20, spacing
                // 10 and 3 spans give (20 + 20 + 20) / 3 = 20.
                itemWidth = (int)(1.0f * (leftPadding + rightPadding
                        + (spanCount - 1) * spacing) / spanCount);
            }
        }
        if (spanSizeLookup == null) return ;


        int pos = parent.getChildAdapterPosition(view);
        // -1 means the view has no adapter position, so its offsets are left unset.
        if (pos == -1) return ;

        int spanSize = spanSizeLookup.getSpanSize(pos);
        // Full-width items keep zero insets and do not update the stored column offsets.
        if (spanSize == spanCount) return ; // span occupied whole lines

        int column = spanSizeLookup.getSpanIndex(pos, spanCount);
        switch (orientation) {
            // Horizontal grids apply the same scheme to top and bottom insets.
            case GridLayoutManager.HORIZONTAL:
                if (column == 0) {
                    int offset = leftPadding;
                    topOffsets.put(column, itemWidth - offset);
                    outRect.set(outRect.left, offset, outRect.right, itemWidth - offset);
                }
                if (column > 0) {
                    int topOffset = topOffsets.get(column - 1, 0);
                    int offset = spacing - topOffset;
                    topOffsets.put(column, itemWidth - offset);
                    outRect.set(outRect.left, offset, outRect.right, itemWidth - offset);
                }

                if (column == spanCount - 1) {
                    outRect.set(outRect.left, outRect.top, outRect.right, rightPadding);
                }
                break;
            case GridLayoutManager.VERTICAL:
                if (column == 0) {
                    int offset = leftPadding;
                    leftOffsets.put(column, itemWidth - offset);
                    outRect.set(offset, outRect.top, itemWidth - offset, outRect.bottom);
                }
                if (column > 0) {
                    // Continuing the example: column 0 gets left 20 and right 0; column 1 gets
                    // left 10 - 0 = 10 and right 10; column 2 gets left 10 - 10 = 0 and right 20.
                    // Each gap is 10 and each column's insets sum to 20. A column whose left
                    // neighbour was never stored reads 0.
                    int leftOffset = leftOffsets.get(column - 1, 0);
                    int offset = spacing - leftOffset;
                    leftOffsets.put(column, itemWidth - offset);
                    outRect.set(offset, outRect.top, itemWidth - offset, outRect.bottom);
                }

                // The last column's trailing inset is set to rightPadding directly, replacing the
                // computed value.
                if (column == spanCount - 1) {
                    outRect.set(outRect.left, outRect.top, rightPadding, outRect.bottom);
                }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}
