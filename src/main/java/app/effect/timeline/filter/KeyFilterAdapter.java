/*
 * Adapter entry that shows one bitmap as a frame cell. Its factory wraps each inflated view in
 * KeyFilterHolder, which sets the cell width to a fifteenth of the screen width left after two
 * 15dp margins, and binding puts the bitmap into the view. The bitmap field is mutable and read at
 * each bind, so a replaced bitmap appears on the next bind.
 */
package app.effect.timeline.filter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.recorduisdk.R;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;
import app.media.util.AppUtils;

public class KeyFilterAdapter extends ItemHolder<KeyFilterAdapter.KeyFilterHolder> {

    public Bitmap bitmap;

    public KeyFilterAdapter(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_video_key_filter_model;
    }

    @Override
    public AdapterItem.ViewHolderFactory<KeyFilterHolder> getViewHolderFactory() {
        return new AdapterItem.ViewHolderFactory<KeyFilterHolder>() {
            @Override
            public KeyFilterHolder create(View itemView) {
                return new KeyFilterHolder(itemView);
            }
        };
    }

    @Override
    public void onBindViewHolder(BaseFaceViewHolder vh) {
        KeyFilterHolder holder = (KeyFilterHolder) vh;
        holder.imageView.setImageBitmap(bitmap);
    }

    public static class KeyFilterHolder extends BaseFaceViewHolder {

        public ImageView imageView;

        public KeyFilterHolder(View itemView) {
            super(itemView);
            // The layout's root view must itself be an ImageView, or this cast throws
            // ClassCastException.
            imageView = (ImageView) itemView;

            // screen width minus 15dp margins on both sides, split into 15 frames
            int width = (int) ((AppUtils.getScreenWidth() - AppUtils.dpToPx(15.0F) * 2.0F) / 15.0F + 0.5F);
            // For a 1080px screen where 15dp is 45px: (1080 - 90) / 15 = 66; adding 0.5 before the
            // int cast rounds to the nearest pixel.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // With no layout params yet, the width stays whatever the layout defines.
            if (lp != null) {
                lp.width = width;
                imageView.setLayoutParams(lp);
            }
        }
    }
}
