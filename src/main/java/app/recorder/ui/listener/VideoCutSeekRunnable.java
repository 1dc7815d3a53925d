/*
 * Seeks the cut fragment's seekView to currentTimeMs as read at run time, not at post time.
 * VideoCutProgressListener posts it for time updates that arrive off the main thread.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoCutFragment;

public class VideoCutSeekRunnable implements Runnable {

    public final VideoCutFragment fragment;
    public VideoCutSeekRunnable(VideoCutFragment videoCutFragment) {
        fragment = videoCutFragment;
    }

    @Override
    public void run() {
        fragment.seekView.seekTo(fragment.currentTimeMs, true);
    }
}
