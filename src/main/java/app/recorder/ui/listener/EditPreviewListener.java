/*
 * Forwards sticker preview changes to the edit fragment's sticker panel, which it reaches through
 * the StickerCallback it wraps. It uses only the index argument and ignores the rect, material and
 * string.
 */
package app.recorder.ui.listener;

import android.graphics.Rect;

import sticker.download.MaterialInfo;
import sticker.download.StickerUtils.PreviewCallback;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public class EditPreviewListener implements PreviewCallback {
    public final VideoEditFragment.StickerCallback fragment;
    public EditPreviewListener(VideoEditFragment.StickerCallback fragment) {
        this.fragment = fragment;
    }

    public void onPreviewChanged(Rect rect, MaterialInfo materialInfo, String s, int i) {
        if (fragment.fragment.isAdded() && !fragment.fragment.isDetached()) {
            fragment.fragment.stickerPanel.notifyStickerChanged(i);
        }
    }
}
