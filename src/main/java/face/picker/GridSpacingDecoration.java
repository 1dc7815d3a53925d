/*
 * Splits a fixed gap evenly between grid columns and adds 20dp below every cell.
 */
package face.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.moment.MomentFacePanelLayout;

import app.display.DisplayUtils;

/**
 * Grid spacing decoration. Equal space for each column.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(MomentFacePanelLayout momentFacePanelLayout, int spanCount, int spacing)  {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Each column's left and right insets sum to spacing*(spanCount-1)/spanCount. For example,
        // with spanCount 4 and spacing 20, column 0 gets left 0 and right 15, column 1 gets left 5
        // and right 10, and column 3 gets left 15 and right 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.bottom = DisplayUtils.dip2px(20f);
    }
}
