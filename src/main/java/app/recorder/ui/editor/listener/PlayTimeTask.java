package app.recorder.ui.editor.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * Hands the preview's play time (ms) to the edit screen on the main thread.
 */
public class PlayTimeTask implements Runnable {
    public final VideoEditFragment fragment;
    public final long time;

    public PlayTimeTask(VideoEditFragment fragment, long time) {
        this.fragment = fragment;
        this.time = time;
    }

    @Override
    public void run() {
        fragment.onPlayTime(time);
    }
}
