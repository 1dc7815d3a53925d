/*
 * Applies the chosen preset filter to the video editor. Slider position and point updates are
 * accepted but ignored.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import e.t.callback.filter.FilterManager;
import app.mask.orientation.RotationCallback;
import recorder.videoedit.listeners.VideoEditPresenter;
import app.editor.sticker.FilterItem;
import app.proto.VideoEditor;

public class VideoBeautyListener implements RotationCallback {

    public final VideoEditFragment fragment;
    public VideoBeautyListener(VideoEditFragment f) { fragment = f; }

    @Override
    public void onStateChanged(int filterIdx) {
        // The index is stored before the lookup, so it is kept even when the editor has no
        // presetFilter yet.
        fragment.beautyLevel = filterIdx;
        VideoEditPresenter presenter = (VideoEditPresenter) fragment.presenter;
        VideoEditor editor = (VideoEditor) presenter.processor;
        FilterManager fm = editor.presetFilter;
        if (fm != null) {
            fm.applyPreset(filterIdx, 0.0F);
        }
    }

    /**
     * Beauty levels and raw values have no effect on video.
     */
    @Override
    public void onPositionChanged(int level, int type, FilterItem item) {
    }

    @Override
    public void onPointsUpdated(float[] values, int type, FilterItem item) {
    }
}
