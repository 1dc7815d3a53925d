/*
 * Handles a click by removing, from the edit fragment's sticker container, each sticker whose id
 * is in the controller's selectedIds, and then hiding the panel. For each id it searches the
 * container's list in order and takes the first view whose data id matches. It removes that view
 * from both the list and the view hierarchy, tells the container's listener, and resets
 * lastSticker to the new last view, or to null when none are left.
 */
package app.editor.sticker;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;

import java.util.Iterator;

import sticker.download.StickerData;

public class DeleteStickerClickListener implements View.OnClickListener {
    public final StickerPanelController controller;

    public DeleteStickerClickListener(StickerPanelController controller) {
        this.controller = controller;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        StickerPanelController controller = this.controller;
        StickerPanelController.Callback callback = controller.callback;
        // Without a callback nothing is removed, but the panel is still hidden below.
        if (callback != null) {
            VideoEditFragment.StickerCallback stickerCallback = (VideoEditFragment.StickerCallback) callback;
            // Remove every sticker selected in this panel session from the container
            for (int id : controller.selectedIds) {
                StickerContainerView scv = stickerCallback.fragment.stickerContainer;

                StickerView view = null;
                Iterator<StickerView> iterator = scv.stickerViews.iterator();

                while (iterator.hasNext()) {
                    StickerView sv = iterator.next();
                    StickerData data = sv.getStickerEntity();
                    // The int id is widened to long to compare with the data id, and views without
                    // data are skipped.
                    if (data != null && (long) id == data.id) {
                        view = sv;
                        break;
                    }
                }

                if (view != null) {
                    // The view leaves the list first, so the lastSticker choice below sees only
                    // the remaining views.
                    scv.stickerViews.remove(view);
                    scv.removeView(view);
                    if (scv.listener != null) {
                        scv.listener.onStickerRemoved(view);
                    }

                    if (scv.stickerViews.size() == 0) {
                        scv.lastSticker = null;
                    } else {
                        scv.lastSticker = scv.stickerViews.get(scv.stickerViews.size() - 1);
                    }
                }
            }
        }

        // hide() clears selectedIds, so the ids have to be used before this call.
        this.controller.hide();
    }
}
