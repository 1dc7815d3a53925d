/*
 * Seek-bar listener that turns a drag fraction into a position in the edited video and jumps
 * playback there. It resumes the presenter first and sets the seeking flag around the seek.
 * Example: 0.25 of a duration of 20000 seeks to 5000.
 */
package app.editor.sticker;

import com.mm.recorduisdk.widget.StickerSeekView;

import recorder.videoedit.listeners.VideoEditPresenter;

public class SeekOnDragListener implements StickerSeekView.OnSeekListener {
    public final StickerPanelController controller;

    public SeekOnDragListener(StickerPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeek(float progress) {
        long duration = ((VideoEditPresenter) this.controller.effectController).getEditedDuration();
        ((VideoEditPresenter) this.controller.effectController).resume();
        ((VideoEditPresenter) this.controller.effectController).setSeeking(true);
        ((VideoEditPresenter) this.controller.effectController).seekTo((long) (((float) duration) * progress), false);
        ((VideoEditPresenter) this.controller.effectController).setSeeking(false);
    }
}
