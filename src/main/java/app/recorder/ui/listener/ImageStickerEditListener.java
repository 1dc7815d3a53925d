/*
 * Reacts to sticker events on the image edit screen. Removals are dropped from the fragment's text
 * list or sticker map, and selecting a text sticker opens its editor. A canvas touch closes an
 * open filter panel, with a 500 ms debounce. Hide and show requests fade and scale the sticker
 * container, and editViewHidden keeps repeated requests from animating twice.
 */
package app.recorder.ui.listener;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;

public class ImageStickerEditListener implements StickerContainerView.Listener {

    public final ImageEditFragment fragment;
    /**
     * Tracks whether the container was last hidden, so each hide or show animates only on a real
     * state change.
     */
    public boolean editViewHidden;
    /**
     * Time of the last handled canvas touch. It starts at 0, so the first touch always passes the
     * debounce.
     */
    public long lastToggleTime;

    public ImageStickerEditListener(ImageEditFragment f) {
        fragment = f;
        editViewHidden = false;
        lastToggleTime = 0L;
    }

    @Override
    public void onStickerChanged(StickerView stickerView) {
    }

    @Override
    public void onStickerRemoved(StickerView stickerView) {
        // Text stickers are kept in stickerViews and all others in stickerMap. A null collection
        // is skipped rather than created.
        if (stickerView.isTextSticker()) {
            if (fragment.stickerViews != null) {
                fragment.stickerViews.remove(stickerView);
            }
        } else {
            if (fragment.stickerMap != null) {
                fragment.stickerMap.remove(stickerView);
            }
        }
    }

    @Override
    public void onStickerSelected(StickerView stickerView) {
        // Only text stickers open the editor, with their current text and colour index, but every
        // selection calls stickerHideAnimator.show().
        if (stickerView.isTextSticker()) {
            fragment.editingSticker = stickerView;
            String text = stickerView.getText();
            int color = stickerView.getChosenTextColorIndex();
            fragment.showTextEditor(text, color);
        }
        fragment.stickerHideAnimator.show();
    }

    @Override
    public void onCanvasTouched() {
        long now = System.currentTimeMillis();
        // ignore touches within 500 ms of the last handled one
        if (now - lastToggleTime <= 500) {
            return;
        }

        boolean filterVisible = fragment.filterPanel != null
                && fragment.filterPanel.getVisibility() == View.VISIBLE;

        if (filterVisible) {
            fragment.stickerContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(fragment.stickerContainer, View.VISIBLE);
            // Closes the filter panel as the fragment does, so the tool bar comes back.
            fragment.showPanel(ImageEditFragment.PANEL_NONE, true);
        }
        // This is updated after every handled touch, even when no filter panel was open.
        lastToggleTime = System.currentTimeMillis();
    }

    @Override
    public void onHideRequested() {
        // Fade and shrink both run for 150 ms, and the shrink pivots on the container's centre.
        // The container becomes INVISIBLE right after the animation starts.
        if (!editViewHidden) {
            View container = fragment.stickerContainer;
            Animation fade = new AlphaAnimation(1, 0);
            fade.setDuration(150);
            container.startAnimation(fade);
            AnimationSet anims = new AnimationSet(false);
            anims.addAnimation(fade);

            Animation shrink = new ScaleAnimation(1, 0, 1, 0,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
            shrink.setDuration(150);
            shrink.setInterpolator(new AccelerateInterpolator());
            anims.addAnimation(shrink);

            container.startAnimation(anims);
            container.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(container, View.INVISIBLE);
        }
        // The flag is set even when already hidden, so the next show request is what animates.
        editViewHidden = true;
    }

    @Override
    public void onShowRequested() {
        // Mirrors the hide path with a fade-in and a centre-pivoted grow over 150 ms, ending
        // VISIBLE.
        if (editViewHidden) {
            View container = fragment.stickerContainer;
            Animation fade = new AlphaAnimation(0, 1);
            fade.setDuration(150);
            container.startAnimation(fade);
            AnimationSet anims = new AnimationSet(false);
            anims.addAnimation(fade);

            Animation expand = new ScaleAnimation(0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
            expand.setDuration(150);
            expand.setInterpolator(new AccelerateInterpolator());
            anims.addAnimation(expand);

            container.startAnimation(anims);
            container.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(container, View.VISIBLE);
        }
        editViewHidden = false;
    }
}
