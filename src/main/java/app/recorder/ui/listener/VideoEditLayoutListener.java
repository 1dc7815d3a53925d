/*
 * Unregisters itself from contentView on the first global layout and does nothing else, so it runs
 * once.
 */
package app.recorder.ui.listener;

import android.view.ViewTreeObserver;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public class VideoEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VideoEditFragment fragment;
    public VideoEditLayoutListener(VideoEditFragment f) { fragment = f; }

    @Override
    public void onGlobalLayout() {
        fragment.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
