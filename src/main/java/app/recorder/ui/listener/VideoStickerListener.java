/*
 * Handles sticker events on the video edit screen. Selecting a sticker opens the text editor or
 * the sticker panel for its kind. Removing one drops it from the text list, or from the engine's
 * sticker filter and the presenter's count, and clears the panel if it showed that sticker. Once
 * no stickers of either kind remain, the toolbar's sticker state is switched off.
 */
package app.recorder.ui.listener;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerView;
import com.momo.mcamera.mask.StickerAdjustFilter;
import app.media.util.AppUtils;
import app.mask.orientation.StickerHideAnimator;
import recorder.videoedit.listeners.VideoEditPresenter;
import recorder.videoedit.listeners.VideoSurfaceListener;
import sticker.download.StickerData;
import app.editor.sticker.StickerPanelController;
import app.proto.VideoEditor;

public class VideoStickerListener extends StickerHideAnimator {

    public final VideoEditFragment fragment;

    public VideoStickerListener(VideoEditFragment f, View view) {
        super(view);
        this.fragment = f;
    }

    @Override
    public void onStickerSelected(StickerView sv) {
        // stickerHideAnimator.hide() runs first and show() runs last, whatever the sticker type;
        // stickers that are neither text nor type 2 get only that pair.
        fragment.stickerHideAnimator.hide();
        if (sv.isTextSticker()) {
            fragment.editingSticker = sv;
            String content = sv.getText();
            int colorIdx = sv.getChosenTextColorIndex();
            fragment.showTextEditor(content, colorIdx);
        } else if (sv.getType() == 2) {
            fragment.prepareStickerPanel();
            // Type 2 stickers need the panel built before binding, and their edit border is
            // switched on.
            fragment.stickerPanelController.bindSticker(sv.getStickerEntity(), false);
            sv.setShowEditBorder(true);
        }
        fragment.stickerHideAnimator.show();
    }

    @Override
    public void onStickerRemoved(StickerView sv) {
        if (sv.isTextSticker()) {
            if (fragment.stickerViews != null) {
                fragment.stickerViews.remove(sv);
            }
        } else {
            VideoSurfaceListener listener = fragment.presenter;
            if (listener != null) {
                // The engine filter is keyed by the id cast to int. stickerCount drops by one even
                // when stickerFilter is null, but not when the presenter is missing.
                int id = (int) sv.getStickerId();
                VideoEditPresenter presenter = (VideoEditPresenter) listener;
                VideoEditor editor = (VideoEditor) presenter.processor;
                StickerAdjustFilter filter = editor.stickerFilter;
                if (filter != null) {
                    filter.removeHaniSticker(id);
                }
                int count = presenter.stickerCount;
                presenter.stickerCount = count - 1;
            }

            StickerPanelController controller = fragment.stickerPanelController;
            // The panel resets only when it is visible and showing this very sticker. Its range
            // returns to 0 to 1 and the seek view is hidden.
            if (controller != null && controller.isPanelVisible()) {
                controller = fragment.stickerPanelController;
                long stickerId = sv.getStickerId();
                StickerData data = controller.currentEntity;
                if (data != null && data.id == stickerId) {
                    controller.currentEntity = null;
                    if (controller.seekView.getVisibility() == View.VISIBLE) {
                        controller.seekView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(controller.seekView, View.GONE);
                    }
                    controller.startProgress = 0.0F;
                    controller.endProgress = 1.0F;
                    controller.seekView.setStartProgress(0.0F);
                    controller.seekView.setEndProgress(controller.endProgress);
                    // Boxing the id selects remove(Object), so on a List this removes the id value
                    // rather than the entry at that index.
                    controller.selectedIds.remove(new Integer((int) stickerId));
                }
            }
        }

        // only reset once neither text nor video stickers remain
        if (fragment.stickerViews != null && !fragment.stickerViews.isEmpty()) {
            return;
        }

        // The toolbar stays active while the presenter still counts a sticker. A count of 1 after
        // the decrement, for example, keeps it on, and a missing presenter counts as none.
        boolean hasRemaining = false;
        VideoSurfaceListener listener = fragment.presenter;
        if (listener != null) {
            int stickerCount = ((VideoEditPresenter) listener).stickerCount;
            if (stickerCount > 0) {
                hasRemaining = true;
            }
        }

        if (!hasRemaining) {
            fragment.toolbarPanel.setStickerActive(false);
        }
    }

    @Override
    public void onCanvasTouched() {
    }

    @Override
    public void onHideRequested() {
        // Uses the inherited view, interpolator and hidden flag with 150 ms alpha and scale
        // animations from AppUtils. hidden is set true even when the view was already hidden.
        if (!hidden) {
            View target = this.view;
            Animation scaleAnim = AppUtils.createScaleAnimation(1.0f, 0.0f, 150L);
            scaleAnim.setInterpolator(interpolator);
            Animation combined = AppUtils.combineAnimations(
                    AppUtils.createAlphaAnimation(1.0f, 0.0f, 150L), scaleAnim);
            target.startAnimation(combined);
            target.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(target, View.INVISIBLE);
        }
        hidden = true;
    }
}
