/*
 * Applies the filter behind a tapped row of the skin panel's list, then moves the selection
 * highlight to that row.
 */
package app.editor.sticker;

import android.view.View;

import com.mm.recorduisdk.widget.MomentSkinAndFacePanelLayout;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;
import app.media.record.module.model.FilterListItem;

public class SkinItemClickListener implements AdapterItem.ItemClickListener {

    public final MomentSkinAndFacePanelLayout panel;

    public SkinItemClickListener(MomentSkinAndFacePanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(View convertView, BaseFaceViewHolder holder, int position,
                            ItemHolder<?> item) {
        // The cast assumes every row is a FilterListItem; the same position is passed to both
        // panel calls.
        FilterListItem filterListItem = (FilterListItem) item;
        panel.applyFilter(position, filterListItem.filterItem);
        panel.updateSelection(position);
    }

}
