/*
 * Pairs a MomentStickerPanel with the Context that StickerPasteRunnable casts to an Activity to
 * reach the UI thread; it declares nothing beyond its constructor.
 */
package app.editor.sticker;

import android.content.Context;

import com.mm.recorduisdk.widget.MomentStickerPanel;

import sticker.media.adapter.MomentStickerAdapter.MomentClickListener;

public class StickerPanelCallback implements MomentClickListener {
    public final MomentStickerPanel panel;
    public final Context context;

    public StickerPanelCallback(MomentStickerPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }
}
