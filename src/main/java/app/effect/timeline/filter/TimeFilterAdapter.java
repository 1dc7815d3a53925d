/*
 * Adapter entry that renders one TimeFilter. Its factory wraps each inflated view in
 * TimeFilterHolder; binding sets the name and uses the filter's icon as the thumbnail background,
 * then, when the filter is selected, swaps in the selected drawable and marks the name view
 * selected.
 */
package app.effect.timeline.filter;

import android.view.View;
import android.widget.TextView;

import com.mm.recorduisdk.R;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;
import app.effect.timeline.model.TimeFilter;

public class TimeFilterAdapter extends ItemHolder<TimeFilterAdapter.TimeFilterHolder> {

    public final TimeFilter item;

    public TimeFilterAdapter(TimeFilter item) {
        this.item = item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_video_time_filter_model;
    }

    @Override
    public AdapterItem.ViewHolderFactory<TimeFilterHolder> getViewHolderFactory() {
        return new AdapterItem.ViewHolderFactory<TimeFilterHolder>() {
            @Override
            public TimeFilterHolder create(View itemView) {
                return new TimeFilterHolder(itemView);
            }
        };
    }

    @Override
    public void onBindViewHolder(BaseFaceViewHolder iHolder) {
        TimeFilterHolder holder = (TimeFilterHolder) iHolder;

        holder.nameView.setText(item.name);
        // Set on every bind before the selection check, so a holder that last showed the selected
        // drawable goes back to the plain icon.
        holder.thumbnail.setBackgroundResource(item.iconRes);

        if (item.selected) {
            holder.nameView.setSelected(true);
            holder.thumbnail.setBackgroundResource(R.drawable.ic_filter_selected);
        } else {
            // Cleared explicitly so a holder last bound to a selected filter does not keep its
            // selected text state.
            holder.nameView.setSelected(false);
        }
    }

    public static class TimeFilterHolder extends BaseFaceViewHolder {
        public TextView nameView;
        public View thumbnail;

        public TimeFilterHolder(View itemView) {
            super(itemView);
            // Same view ids as the image filter layout uses for its picture and name.
            thumbnail = itemView.findViewById(R.id.filter_img);

            nameView = itemView.findViewById(R.id.fiter_name);
        }
    }
}
