/*
 * EffectMarker implementation that only holds a reference to the video edit fragment.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

import app.media3.EffectMarker;

public class VideoEditCallback implements EffectMarker {
    public final VideoEditFragment fragment;

    public VideoEditCallback(VideoEditFragment fragment) {
        this.fragment = fragment;
    }
}
