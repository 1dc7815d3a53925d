package app.editor.sticker;

import com.mm.recorduisdk.widget.StickerSeekView;

import video.effect.core.EffectTimeRange;
import app.proto.VideoEditor;
import recorder.videoedit.listeners.VideoEditPresenter;

/**
 * Handles drags of the end handle. It stores the end fraction and, with a sticker selected,
 * recomputes both sticker times from the stored fractions. Unlike the start handle, it does not
 * seek playback.
 */
public class EndSeekListener implements StickerSeekView.OnSeekListener {
    public final StickerPanelController controller;

    public EndSeekListener(StickerPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeek(float progress) {
        this.controller.endProgress = progress;
        if (this.controller.currentEntity != null) {
            // With a duration of 10000, start 0.1 and end 0.6, the times are 1000 and 6000.
            long duration = ((VideoEditPresenter) this.controller.effectController).getEditedDuration();
            this.controller.currentEntity.startTime = (long) (((float) duration) * this.controller.startProgress);
            this.controller.currentEntity.endTime = (long) (((float) duration) * this.controller.endProgress);
            EffectTimeRange effectTimeRange = new EffectTimeRange(this.controller.currentEntity.startTime, this.controller.currentEntity.endTime);
            int stickerId = (int) this.controller.currentEntity.id;
            VideoEditor videoEditor = (VideoEditor) ((VideoEditPresenter) this.controller.effectController).processor;
            videoEditor.stickerFilter.setEffectTimeInfoByHaniId(effectTimeRange, stickerId);
        }
    }
}
