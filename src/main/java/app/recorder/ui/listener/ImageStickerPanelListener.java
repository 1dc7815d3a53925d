/*
 * Holds the image edit fragment as a sticker panel listener; the class body declares no callback
 * methods.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.MomentStickerPanel;

public class ImageStickerPanelListener implements MomentStickerPanel.Listener {

    public final ImageEditFragment fragment;

    public ImageStickerPanelListener(ImageEditFragment f) {
        fragment = f;
    }
}
