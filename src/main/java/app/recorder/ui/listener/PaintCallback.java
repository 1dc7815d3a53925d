/*
 * Bridges the paint panel to the edit fragment. Each paint event shows the first bitmap in
 * paintImageView and rebuilds the VideoEditor filter chain with both bitmaps and the editor's
 * current sticker filter. Completed and undone strokes then set or clear bit 0x10 of the
 * fragment's viewFlags.
 */
package app.recorder.ui.listener;

import android.graphics.Bitmap;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.paint.PaintPanelView;

import recorder.videoedit.listeners.VideoEditPresenter;
import recorder.videoedit.listeners.VideoSurfaceListener;
import app.proto.VideoEditor;

public class PaintCallback implements PaintPanelView.OnPaintListener {

    public final VideoEditFragment fragment;

    public PaintCallback(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawing(Bitmap vagueBitmap, Bitmap mosaicBitmap) {
        // While drawing, the overlay image is cleared, and only the second bitmap reaches the
        // filter chain.
        updatePaintBitmap(null, mosaicBitmap);
    }

    @Override
    public void onDrawComplete(Bitmap doodleBitmap, Bitmap arrowBitmap) {
        updatePaintBitmap(doodleBitmap, arrowBitmap);
        fragment.onEditChanged();
        // The flag is set when either bitmap is non-null; when both are null it is cleared.
        boolean isDirty = (doodleBitmap != null || arrowBitmap != null);
        if (isDirty) {
            fragment.viewFlags.flags |= 0x10;
        } else {
            fragment.viewFlags.flags &= ~0x10;
        }
    }

    @Override
    public void onDrawUndo(Bitmap doodleBitmap, Bitmap arrowBitmap) {
        updatePaintBitmap(doodleBitmap, arrowBitmap);
        // Undo asks the panel whether anything is left, rather than checking the bitmaps.
        boolean isDirty = fragment.paintPanel.hasContent();
        if (isDirty) {
            fragment.viewFlags.flags |= 0x10;
        } else {
            fragment.viewFlags.flags &= ~0x10;
        }
    }

    public final void updatePaintBitmap(Bitmap doodleBitmap, Bitmap arrowBitmap) {
        // A recycled first bitmap leaves the image view unchanged; a null one clears it.
        if (doodleBitmap == null || !doodleBitmap.isRecycled()) {
            Bitmap localBitmap = (doodleBitmap == null ? null : Bitmap.createBitmap(doodleBitmap));
            fragment.paintImageView.setImageBitmap(localBitmap);
        }

        VideoSurfaceListener videoSurfaceListener = fragment.presenter;
        // Without a presenter only the image view is updated.
        if (videoSurfaceListener == null) {
            return;
        }
        VideoEditor videoEditor = (VideoEditor) ((VideoEditPresenter) videoSurfaceListener).processor;
        // The editor's own stickerFilter is passed back in, so stickers stay in the rebuilt chain.
        videoEditor.buildFilterChain(doodleBitmap, arrowBitmap, videoEditor.stickerFilter);
    }
}
