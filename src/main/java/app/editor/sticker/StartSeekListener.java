/*
 * Shares startProgress and endProgress with the end-handle listener through the controller, so
 * each handle rebuilds both sticker times from the latest pair of fractions. The seek runs even
 * when no sticker is bound, and the time range is sent only when one is bound.
 */
package app.editor.sticker;

import com.mm.recorduisdk.widget.StickerSeekView;

import video.effect.core.EffectTimeRange;
import app.proto.VideoEditor;
import recorder.videoedit.listeners.VideoEditPresenter;

/**
 * Handles drags of the start handle. It stores the start fraction, seeks playback there, and, with
 * a sticker selected, sends the sticker's new time range to the timeline.
 */
public class StartSeekListener implements StickerSeekView.OnSeekListener {
    public final StickerPanelController controller;

    public StartSeekListener(StickerPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeek(float progress) {
        this.controller.startProgress = progress;
        // The start fraction is stored before the seek, so it changes even if the seek fails.
        long duration = ((VideoEditPresenter) this.controller.effectController).getEditedDuration();
        ((VideoEditPresenter) this.controller.effectController).setSeeking(true);
        ((VideoEditPresenter) this.controller.effectController).seekTo((long) (((float) duration) * progress), false);
        ((VideoEditPresenter) this.controller.effectController).setSeeking(false);
        if (this.controller.currentEntity != null) {
            // Example: duration 10000, start 0.2 and end 0.75 give times of 2000 and 7500.
            this.controller.currentEntity.startTime = (long) (this.controller.startProgress * ((float) duration));
            this.controller.currentEntity.endTime = (long) (this.controller.endProgress * ((float) duration));
            EffectTimeRange effectTimeRange = new EffectTimeRange(this.controller.currentEntity.startTime, this.controller.currentEntity.endTime);
            // The long id is narrowed to int for the filter call.
            int stickerId = (int) this.controller.currentEntity.id;
            VideoEditor videoEditor = (VideoEditor) ((VideoEditPresenter) this.controller.effectController).processor;
            videoEditor.stickerFilter.setEffectTimeInfoByHaniId(effectTimeRange, stickerId);
        }
    }
}
