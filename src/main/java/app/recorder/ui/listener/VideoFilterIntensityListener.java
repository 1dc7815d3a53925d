/*
 * Sets the video preset filter's lookup intensity from a dial angle.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.momo.mcamera.mask.LightningEngineFilter;
import e.t.callback.Handler2;
import e.t.callback.filter.FilterManager;
import app.mask.orientation.AngleCallback;
import recorder.videoedit.listeners.VideoEditPresenter;
import app.proto.VideoEditor;

public class VideoFilterIntensityListener implements AngleCallback {

    public final VideoEditFragment fragment;
    public VideoFilterIntensityListener(VideoEditFragment f) { fragment = f; }

    @Override
    public void onAngleChanged(int angle) {
        // An angle of 75 becomes 0.75.
        float intensity = angle / 100f;
        VideoEditPresenter presenter = (VideoEditPresenter) fragment.presenter;
        Handler2 editor = presenter.processor;
        // If the processor, its presetFilter or the lightning filter is missing, the change is
        // dropped, and no redraw is requested here.
        if (editor != null) {
            FilterManager fm = ((VideoEditor) editor).presetFilter;
            if (fm != null) {
                LightningEngineFilter filter = fm.lightningFilter;
                if (filter != null) {
                    filter.setLookupIntensity(intensity);
                }
            }
        }
    }
}
