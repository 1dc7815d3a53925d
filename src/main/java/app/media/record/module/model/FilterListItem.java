package app.media.record.module.model;

import android.view.View;
import android.widget.TextView;

import com.mm.recorduisdk.R;

import app.editor.sticker.FilterItem;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

/**
 * One beauty or makeup entry of the skin and face panel's list, shown under its label.
 */
public class FilterListItem extends ItemHolder<FilterListItem.ViewHolder> {
    public final FilterItem filterItem;

    public FilterListItem(FilterItem filterItem) {
        this.filterItem = filterItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_moment_filter;
    }

    @Override
    public AdapterItem.ViewHolderFactory<ViewHolder> getViewHolderFactory() {
        return ViewHolder::new;
    }

    @Override
    public void onBindViewHolder(BaseFaceViewHolder holder) {
        ((TextView) holder.itemView).setText(filterItem.label);
    }

    public static class ViewHolder extends BaseFaceViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
