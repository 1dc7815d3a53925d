/*
 * Adds spacing along the scroll axis to the items of a list that uses a LinearLayoutManager.
 * startSpacing goes before the first item, and middleSpacing goes after every item except the
 * last, which gets endSpacing. An Integer tag under R.id.padding_info can change this per item,
 * either pulling the item back over the previous gap or removing its own trailing gap. The layout
 * manager and its orientation are cached on the first offset query, so a later change of
 * orientation is not seen. Lists whose manager is not a LinearLayoutManager keep the default empty
 * offsets.
 */
package app.ui.panel.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * All three spacings are in pixels and apply only along the orientation axis. The cross-axis
     * sides keep what the superclass set.
     */
    public int startSpacing;
    public int endSpacing;
    public int middleSpacing;
    /**
     * Taken from the parent on first use and never reset, so an instance keeps the first list's
     * manager.
     */
    public LinearLayoutManager layoutManager;
    public int orientation = LinearLayoutManager.VERTICAL;

    /**
     * Constructor.
     *
     * @param startSpacing  the start spacing, unit is px.
     * @param endSpacing    the end spacing, unit is px.
     * @param middleSpacing the middle spacing, unit is px.
     */
    public LinearSpacingItemDecoration(int startSpacing, int endSpacing, int middleSpacing) {
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
        this.middleSpacing = middleSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (layoutManager == null && parent.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            orientation = layoutManager.getOrientation();
        }
        if (layoutManager == null) {
            return;
        }

        int adapterPosition = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, keeps the default offsets.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int itemCount = state.getItemCount();
        switch (orientation) {
            case LinearLayoutManager.VERTICAL:
                // the first.
                if (adapterPosition == 0) {
                    // These checks are separate ifs. In a one-item list this sets the top to
                    // startSpacing, and the last-item check then overwrites the bottom with
                    // endSpacing.
                    outRect.set(outRect.left, startSpacing, outRect.right, middleSpacing);
                }
                // the middle.
                if (adapterPosition > 0) {
                    outRect.set(outRect.left, outRect.top, outRect.right, middleSpacing);
                }
                // the last.
                if (adapterPosition == itemCount - 1) {
                    outRect.set(outRect.left, outRect.top, outRect.right, endSpacing);
                }
                Object tag = view.getTag(R.id.padding_info);
                if (tag instanceof Integer) {
                    // 内边距: flag 16 joins the top, flag 4096 drops the bottom spacing
                    int padding = (Integer) tag;
                    // Example with middleSpacing 10 and tag 16|4096 on a middle item: the top of
                    // -10 cancels the previous item's 10 bottom gap, and the bottom of 0 removes
                    // this item's own gap. The item then touches both neighbours. The first item
                    // ignores flag 16 and the last item ignores flag 4096, so they keep
                    // startSpacing and endSpacing.
                    outRect.set(outRect.left, hasFlag(padding, 16) && adapterPosition > 0 ? -middleSpacing : outRect.top,
                            outRect.right, hasFlag(padding, 4096) && adapterPosition < itemCount - 1 ? 0 : outRect.bottom);
                }
                break;

            case LinearLayoutManager.HORIZONTAL:
                // the first.
                if (adapterPosition == 0) {
                    outRect.set(startSpacing, outRect.top, middleSpacing, outRect.bottom);
                }
                // the middle.
                if (adapterPosition > 0) {
                    outRect.set(outRect.left, outRect.top, middleSpacing, outRect.bottom);
                }
                // the last.
                if (adapterPosition == itemCount - 1) {
                    outRect.set(outRect.left, outRect.top, endSpacing, outRect.bottom);
                }
                Object horizontal = view.getTag(R.id.padding_info);
                if (horizontal instanceof Integer) {
                    // 内边距: flag 1 joins the left, flag 256 drops the right spacing
                    int padding = (Integer) horizontal;
                    // This is the same rule on the horizontal axis: flag 1 cancels the gap on the
                    // left, and flag 256 clears the right gap except on the last item.
                    outRect.set(hasFlag(padding, 1) && adapterPosition > 0 ? -middleSpacing : outRect.left,
                            outRect.top,
                            hasFlag(padding, 256) && adapterPosition < itemCount - 1 ? 0 : outRect.right, outRect.bottom);

                }
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    public static boolean hasFlag(int paddingFlag, int tagFlag) {
        // True only when every bit of tagFlag is set. For example, hasFlag(4112, 16) is true and
        // hasFlag(4096, 16) is false.
        return (paddingFlag & tagFlag) == tagFlag;
    }


}
