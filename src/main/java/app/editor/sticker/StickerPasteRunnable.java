/*
 * Places a chosen sticker onto the image being edited. run loads the sticker's bitmap by URL and
 * stops if it is null or recycled. It then posts to the host Activity's UI thread, which centres
 * the sticker over the anchor and adds it to the fragment's sticker container. The fragment's
 * stickerMap then links the new StickerView to its MomentSticker. The host context must be an
 * Activity and the panel listener an ImageStickerPanelListener, because both are cast.
 */
package app.editor.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.MomentStickerPanel;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;

import java.util.HashMap;

import app.kit.base.common.ui.lib.image.BitmapLoader;
import app.errorlog.ErrorReporter;
import app.toast.ToastHelper;
import app.core.sticker.model.MomentSticker;
import app.recorder.ui.listener.ImageStickerPanelListener;

public class StickerPasteRunnable implements Runnable {
    public final StickerPanelCallback host;
    public final MomentSticker sticker;
    public final int[] location;
    public final View anchorView;
    public final int index;

    public StickerPasteRunnable(StickerPanelCallback host, MomentSticker sticker, int[] location,
                                View view, int index) {
        this.host = host;
        this.sticker = sticker;
        this.location = location;
        anchorView = view;
        this.index = index;
    }

    @Override
    public void run() {
        // This first load only checks that the image is available; the bitmap actually added is
        // loaded again from the adapter item at index.
        final Bitmap stickerBitmap = BitmapLoader.load(sticker.url).get();
        if (null == stickerBitmap || stickerBitmap.isRecycled()) {
            return;
        }
        ((Activity) host.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Centres the bitmap over the anchor using integer division. For example, an
                // anchor at x 100 with width 200 and a 50-pixel-wide bitmap gives left 100 + (200
                // - 50) / 2 = 175.
                int left = location[0] + (anchorView.getWidth() - stickerBitmap.getWidth()) / 2;
                int top = location[1] + (anchorView.getHeight() - stickerBitmap.getHeight()) / 2;
                ErrorReporter.getInstance().log("dev-----放置位置 " + left + ":" + top);
                MomentStickerPanel stickerPanel = host.panel;
                if (stickerPanel.listener != null) {
                    MomentSticker item = stickerPanel.adapter.getItem(index);
                    ImageStickerPanelListener panelListener = (ImageStickerPanelListener) stickerPanel.listener;
                    ImageEditFragment fragment = panelListener.fragment;
                    // At 20 or more stickers a toast is posted and the panel closes without adding
                    // anything.
                    if (fragment.getStickerCount() >= 20) {
                        ToastHelper.postShortText("最多只能添加 20 个贴纸");
                        panelListener.fragment.closeStickerPanel();
                    } else {
                        Bitmap bitmap = BitmapLoader.load(item.url).get();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            Rect rect = new Rect();
                            // The preview's on-screen rect becomes the container's validRect
                            // before the sticker is added.
                            panelListener.fragment.previewView.getGlobalVisibleRect(rect);
                            StickerContainerView container = panelListener.fragment.stickerContainer;
                            container.validRect = rect;
                            StickerView view = container.addSticker(bitmap, null, 0, left, top);
                            panelListener.fragment.closeStickerPanel();
                            ImageEditFragment editFragment = panelListener.fragment;
                            if (editFragment.stickerMap == null) {
                                editFragment.stickerMap = new HashMap<>();
                            }
                            // An existing entry for the same view is not overwritten.
                            if (!editFragment.stickerMap.containsKey(view)) {
                                editFragment.stickerMap.put(view, item);
                            }
                        }
                    }
                }
            }
        });
    }
}
