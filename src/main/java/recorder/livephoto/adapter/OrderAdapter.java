/*
 * Binds one Photo to a row of the order list. The row shows the image at the photo's path,
 * center-cropped, and a delete marker whose visibility follows deleteVisible. The factory wraps a
 * row view in an OrderViewHolder that finds both views once, and onBindViewHolder fills them from
 * photo each time it runs.
 */
package recorder.livephoto.adapter;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.Photo;

import app.imageloader.base.api.core.load.request.ImageRequest;

import com.bumptech.glide.request.RequestOptions;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

public class OrderAdapter extends ItemHolder<OrderAdapter.OrderViewHolder> {

    /**
     * Read only at bind time, so a change shows up once the row is bound again.
     */
    public boolean deleteVisible;

    public Photo photo;

    public OrderAdapter(Photo item) {
        photo = item;
    }


    @Override
    public void onBindViewHolder(BaseFaceViewHolder holder) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        if (deleteVisible) {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.deleteView, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift when the marker toggles.
            viewHolder.deleteView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.deleteView, View.INVISIBLE);
        }
        // Loads the file at the photo's path, scaled to fill the image view with the overflow
        // cropped from the center.
        ImageRequest request = ImageRequest.load(photo.path);
        request.options = new RequestOptions().centerCrop();
        request.into(viewHolder.orderImage);
    }


    @Override
    public AdapterItem.ViewHolderFactory<OrderViewHolder> getViewHolderFactory() {
        return new AdapterItem.ViewHolderFactory<OrderViewHolder>() {

            @Override
            public OrderViewHolder create(View itemView) {
                return new OrderViewHolder(itemView);
            }
        };
    }

    @Override
    public boolean isSameAs(ItemHolder<?> item) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_photo_order_fuction_item_layout;
    }


    public class OrderViewHolder extends BaseFaceViewHolder {
        public ImageView orderImage;
        public View deleteView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.delete_iv);
            orderImage = (ImageView) itemView.findViewById(R.id.order_image);
        }
    }
}
