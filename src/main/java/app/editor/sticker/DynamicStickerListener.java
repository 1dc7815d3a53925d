/*
 * Binds a DynamicStickerPanel to the StickerClickListener interface; it declares nothing beyond
 * its constructor.
 */
package app.editor.sticker;

import com.mm.recorduisdk.widget.DynamicStickerPanel;

import sticker.media.adapter.StickerAdapter.StickerClickListener;

public class DynamicStickerListener implements StickerClickListener {
    public final DynamicStickerPanel panel;

    public DynamicStickerListener(DynamicStickerPanel panel) {
        this.panel = panel;
    }

}
