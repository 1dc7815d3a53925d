/*
 * Adapter entry that renders one TimelineItem as a filter cell. It names its layout, supplies a
 * factory that wraps each inflated view in ImageFilterHolder, and on bind copies the item's name
 * and icon into that holder's text and image views. The item is final, so each entry always shows
 * the same TimelineItem.
 */
package app.effect.timeline.filter;

import android.view.View;
import android.widget.TextView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.specialfilter.widget.FilterImageView;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;
import app.effect.timeline.model.TimelineItem;

public class ImageFilterAdapter extends ItemHolder<ImageFilterAdapter.ImageFilterHolder> {

    public final TimelineItem item;

    public ImageFilterAdapter(TimelineItem item) {
        this.item = item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_video_frame_filter_model;
    }

    @Override
    public AdapterItem.ViewHolderFactory<ImageFilterHolder> getViewHolderFactory() {
        return new AdapterItem.ViewHolderFactory<ImageFilterHolder>() {
            @Override
            public ImageFilterHolder create(View itemView) {
                return new ImageFilterHolder(itemView);
            }
        };
    }

    @Override
    public void onBindViewHolder(BaseFaceViewHolder iHolder) {
        // The cast assumes the holder came from this class's factory; any other holder type throws
        // ClassCastException.
        ImageFilterHolder holder = (ImageFilterHolder) iHolder;
        holder.nameView.setText(item.name);
        holder.imageView.setImageResource(item.iconRes);
    }

    public static class ImageFilterHolder extends BaseFaceViewHolder {
        public TextView nameView;
        public FilterImageView imageView;

        /**
         * Child views are looked up once at creation, so binding only sets their content.
         */
        public ImageFilterHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.fiter_name);
            imageView = itemView.findViewById(R.id.filter_img);
        }
    }
}
