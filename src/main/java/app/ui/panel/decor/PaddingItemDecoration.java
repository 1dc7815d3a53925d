/*
 * Puts the same spacing on all four sides of every item, so neighbouring items end up two spacings
 * apart.
 */
package app.ui.panel.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public PaddingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The superclass is not called, and all four sides are set outright.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
