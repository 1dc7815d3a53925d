/*
 * Turns a click on a filter list item into a filter selection on the panel by item index. The
 * clicked view, the holder and the item object are not used.
 */
package app.editor.sticker;

import android.view.View;

import com.mm.recorduisdk.widget.MomentFilterPanelLayout;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

/**
 * Listener {@link AdapterItem.ItemClickListener} when select filter item.
 */
public class FilterSelectListener implements AdapterItem.ItemClickListener {

    public final MomentFilterPanelLayout panel;

    public FilterSelectListener(MomentFilterPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(View view, BaseFaceViewHolder holder, int itemIndex,
            ItemHolder<?> item) {
        panel.selectFilter(itemIndex);
    }
}
