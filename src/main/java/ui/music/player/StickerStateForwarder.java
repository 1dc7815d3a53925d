/*
 * Forwards sticker play-state and face-detection events from the sticker blend filter to the
 * presenter's current view, reading presenter.view on each event and skipping it when null.
 * Sticker state, gesture type and distortion events are left empty.
 */
package ui.music.player;

import app.recorder.ui.listener.RecordViewCallback;

import com.momo.mcamera.mask.StickerBlendFilter;

public class StickerStateForwarder implements StickerBlendFilter.StickerStateChangeListener {
    /**
     * Read on every event, so a view set later on the presenter gets events without rebinding.
     */
    public final RecordPresenter presenter;

    public StickerStateForwarder(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void playStateChanged(int stickerId, boolean isDownloaded) {
        RecordViewCallback view = presenter.view;
        if (view != null) {
            view.playStateChanged(stickerId, isDownloaded);
        }
    }

    @Override
    public void faceDetected(boolean hasFace) {
        RecordViewCallback view = presenter.view;
        if (view != null) {
            view.faceDetected(hasFace);
        }
    }

    @Override
    public void stickerStateChanged(int eventId, int resultType) {

    }

    @Override
    public void stickerGestureTypeChanged(String gestrueType, boolean b) {

    }

    @Override
    public void distortionStateChanged(boolean state, float originX, float originY, float endX, float endY) {

    }
}
