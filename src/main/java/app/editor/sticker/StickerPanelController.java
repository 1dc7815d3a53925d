/*
 * Holds the sticker panel's shared state: its views, the presenter behind effectController, the
 * animators built by the panel runnables, the bound sticker with its start and end fractions, and
 * the ids bound since the last hide. bindSticker turns a sticker's times into fractions of the
 * edited duration for the seek view, and seeks into the range when the playhead is outside it. The
 * seek listeners then edit those fractions. hide clears the ids, hides the panel and the seek
 * view, and turns audio back on. The view fields must be set before any method runs.
 */
package app.editor.sticker;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.StickerSeekView;

import java.util.ArrayList;
import java.util.List;

import app.media.util.AppUtils;
import app.common.adapter.EmoteAdapter;
import recorder.videoedit.listeners.VideoEditPresenter;
import recorder.videoedit.listeners.VideoSurfaceListener;
import sticker.download.StickerData;

public class StickerPanelController {
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public Callback callback;
    /**
     * Defaults cover the whole video, from 0 to 1.
     */
    public float endProgress = 1.0F;
    public float startProgress = 0.0F;
    /**
     * Last playback fraction passed to setSeekProgress. bindSticker uses it to decide whether to
     * seek.
     */
    public float seekProgress;
    public VideoSurfaceListener effectController;
    public View anchorView;
    public RecyclerView recyclerView;
    public View panelView;
    public EmoteAdapter adapter;
    public View maskView;
    public View toolbarView;
    public View overlayView;
    public StickerData currentEntity;
    public StickerSeekView seekView;
    /**
     * Binding the same sticker twice with add set stores its id twice, and the delete listener
     * then finds no view on the second pass.
     */
    public List<Integer> selectedIds = new ArrayList<>();

    public void hide() {
        this.selectedIds.clear();
        this.panelView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this.panelView, View.GONE);
        this.seekView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this.seekView, View.GONE);
        ((VideoEditPresenter) this.effectController).setAudioEnabled(true);
        AppUtils.slideDownWithListener(this.panelView, this.toolbarView);
        // hideAnimator is null until a panel runnable has run once.
        if (this.hideAnimator != null) {
            this.hideAnimator.start();
        }
    }


    public boolean isPanelVisible() {
        return this.panelView.getVisibility() == View.VISIBLE;
    }


    public void bindSticker(StickerData data, boolean add) {
        this.currentEntity = data;
        if (this.seekView.getVisibility() != View.VISIBLE) {
            this.seekView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.seekView, View.VISIBLE);
        }

        long videoDuration = ((VideoEditPresenter) this.effectController).getEditedDuration();
        // A null start means the beginning. Example: a startTime of 3000 in 12000 gives 0.25.
        if (data.startTime == null) {
            this.startProgress = 0.0F;
        } else {
            this.startProgress = 1.0F * (float) data.startTime / (float) videoDuration;
        }

        if (data.endTime == null) {
            this.endProgress = 1.0F;
        } else {
            this.endProgress = 1.0F * (float) data.endTime / (float) videoDuration;
        }

        this.seekView.setStartProgress(this.startProgress);
        this.seekView.setEndProgress(this.endProgress);
        // Example: with a range of 0.25..0.5 and the playhead at 0.8, playback seeks to the
        // sticker's start, 0.25 of the duration.
        if (this.seekProgress < this.startProgress || this.seekProgress > this.endProgress) {
            ((VideoEditPresenter) this.effectController).seekTo((long) ((float) videoDuration * this.startProgress), false);
        }

        if (add) {
            this.selectedIds.add((int) data.id);
        }

    }

    public final void setSeekProgress(float pro) {
        this.seekProgress = pro;
        if (this.seekView.getVisibility() == View.VISIBLE) {
            StickerSeekView seekView = this.seekView;
            // Updates are skipped while the user drags a handle, and values outside 0..1 are
            // ignored.
            if (!seekView.dragging && !(pro < 0.0F) && !(pro > 1.0F)) {
                int width = seekView.getWidth();
                if (width > 0) {
                    // Example: width 400 and pro 0.5 give x 200. The result is clamped between
                    // minX plus half the thumb width and maxX.
                    float x = pro * (float) width;
                    if (x != seekView.progressX) {
                        seekView.progressX = x;
                        if (seekView.progressX < seekView.minX + (float) (seekView.thumbRect.width() / 2)) {
                            seekView.progressX = seekView.minX + (float) (seekView.thumbRect.width() / 2);
                        } else if (seekView.progressX > seekView.maxX) {
                            seekView.progressX = seekView.maxX;
                        }

                        // postInvalidate schedules the redraw, so this method may also be called
                        // off the UI thread.
                        seekView.postInvalidate();
                    }

                }
            }
        }
    }

    public interface Callback {
    }
}
