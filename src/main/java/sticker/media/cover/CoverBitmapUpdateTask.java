/*
 * Applies one decoded cover bitmap to the cover activity's main and preview image views and stores
 * it as the current bitmap, choosing a crop or fit scale type from its shape; CoverLoadTask posts
 * it to the UI thread.
 */
package sticker.media.cover;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mm.recorduisdk.recorder.activity.SelectMomentCoverActivity;

public class CoverBitmapUpdateTask implements Runnable {
    public final SelectMomentCoverActivity activity;
    public final Bitmap bitmap;

    public CoverBitmapUpdateTask(SelectMomentCoverActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null or recycled bitmap changes nothing, so the previous cover stays shown.
        if (bitmap != null && !bitmap.isRecycled()) {
            boolean z = false;
            // Portrait frames with a height/width ratio between 1.6 and 1.8 are cropped to fill.
            if (bitmap.getWidth() < bitmap.getHeight()) {
                double v = (float) bitmap.getHeight() / bitmap.getWidth();
                // For example, 1080x1920 gives 1.78 and CENTER_CROP, while 1080x1350 gives 1.25
                // and FIT_CENTER, as does any landscape or square frame.
                if (v > 1.6 && v < 1.8) {
                    z = true;
                }
            }
            activity.imageView.setScaleType(z ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            activity.imageView.setImageBitmap(bitmap);
            activity.previewImageView.setImageBitmap(bitmap);
            activity.currentBitmap = bitmap;
        }
    }
}
