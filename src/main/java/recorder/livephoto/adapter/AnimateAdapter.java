/*
 * Binds one LiveAnimate model to a list row. getLayoutId names the row layout, and the factory
 * wraps a row view in an AnimateViewHolder that finds its views once. onBindViewHolder then copies
 * the model's name, image and selected state into those views. The model is read on every bind, so
 * changing item.selected and binding again refreshes the row.
 */
package recorder.livephoto.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

import recorder.livephoto.model.LiveAnimate;

public class AnimateAdapter extends ItemHolder<AnimateAdapter.AnimateViewHolder> {

    public LiveAnimate item;

    public AnimateAdapter(LiveAnimate item) {
        this.item = item;
    }

    @Override
    public void onBindViewHolder(BaseFaceViewHolder holder) {
        // The cast assumes the holder came from this class's factory; a holder of another type
        // throws ClassCastException.
        AnimateViewHolder vholder = (AnimateViewHolder) holder;
        vholder.nameView.setText(item.name);
        vholder.imageView.setImageResource(item.imageResId);
        vholder.nameView.setSelected(item.selected);
        // A selected item shows the select marker; otherwise the marker is GONE and takes no
        // layout space.
        int visibility = item.selected ? View.VISIBLE : View.GONE;
        vholder.selectView.setVisibility(visibility);
        // The same visibility value is reported to VdsAgent right after the view itself changes.
        VdsAgent.onSetViewVisibility(vholder.selectView, visibility);
    }


    @Override
    public AdapterItem.ViewHolderFactory<AnimateViewHolder> getViewHolderFactory() {
        return new AdapterItem.ViewHolderFactory<AnimateViewHolder>() {

            @Override
            public AnimateViewHolder create(View itemView) {
                return new AnimateViewHolder(itemView);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_photo_animate_fuction_item_layout;
    }

    public class AnimateViewHolder extends BaseFaceViewHolder {

        public TextView nameView;
        public ImageView imageView;
        public View selectView;

        public AnimateViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.animate_name);
            imageView = (ImageView) itemView.findViewById(R.id.animate_image);
            selectView = itemView.findViewById(R.id.select_view);
        }
    }
}
