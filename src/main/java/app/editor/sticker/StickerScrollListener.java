/*
 * Shows the sticker panel's placeholder view while the list scrolls downward and hides it
 * otherwise. Hiding uses INVISIBLE, which keeps the view's space, and each change is also reported
 * to VdsAgent.
 */
package app.editor.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.DynamicStickerPanel;

public class StickerScrollListener extends RecyclerView.OnScrollListener {

    public final DynamicStickerPanel panel;

    public StickerScrollListener(DynamicStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of 0, which RecyclerView also sends after a layout pass, counts as not downward and
        // hides the view.
        if (dy > 0) {
            panel.placeholderView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(panel.placeholderView, View.VISIBLE);
        } else {
            panel.placeholderView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(panel.placeholderView, View.INVISIBLE);
        }
    }
}
