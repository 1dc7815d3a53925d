/*
 * Forwards paint panel events to ImageEditFragment.updatePaintBitmap.
 */
package app.recorder.ui.listener;

import android.graphics.Bitmap;

import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.paint.PaintPanelView;

public class ImagePaintListener implements PaintPanelView.Listener {

    public final ImageEditFragment fragment;
    public ImagePaintListener(ImageEditFragment f) { fragment = f; }

    @Override
    public void onPaintUndo(Bitmap before, Bitmap after) {
        // Undo and redo pass null for the earlier bitmap. Only a commit passes both bitmaps, and
        // it then calls showPanel(0, true).
        ImageEditFragment.updatePaintBitmap(fragment, null, after);
    }

    @Override
    public void onPaintCommit(Bitmap before, Bitmap after) {
        ImageEditFragment.updatePaintBitmap(fragment, before, after);
        fragment.showPanel(0, true);
    }

    @Override
    public void onPaintRedo(Bitmap before, Bitmap after) {
        ImageEditFragment.updatePaintBitmap(fragment, null, after);
    }
}
