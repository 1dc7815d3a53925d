package app.recorder.ui.editor.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * Tells the edit screen, on the main thread, that the preview stopped playing.
 */
public class PlayStopTask implements Runnable {
    public final VideoEditFragment fragment;

    public PlayStopTask(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onPlayStateChanged(false);
    }
}
