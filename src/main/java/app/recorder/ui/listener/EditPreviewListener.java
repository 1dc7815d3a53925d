package app.recorder.ui.listener;

import android.graphics.Rect;

import sticker.download.MaterialInfo;
import sticker.download.StickerUtils.PreviewCallback;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * Updates the sticker panel when a sticker preview changes. Only the last argument is used.
 */
public class EditPreviewListener implements PreviewCallback {
    public final VideoEditFragment.StickerListener fragment;
    public EditPreviewListener(VideoEditFragment.StickerListener fragment) {
        this.fragment = fragment;
    }

    public void onPreviewChanged(Rect rect, MaterialInfo materialInfo, String s, int i) {
        // Applies only while the edit fragment is added and attached. Otherwise the update is
        // dropped.
        if (fragment.editFragment.isAdded() && !fragment.editFragment.isDetached()) {
            fragment.editFragment.stickerPanel.update(i);
        }
    }
}
