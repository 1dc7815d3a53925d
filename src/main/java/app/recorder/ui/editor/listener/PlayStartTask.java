package app.recorder.ui.editor.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * Tells the edit screen, on the main thread, that the preview started playing.
 */
public class PlayStartTask implements Runnable {
    public final VideoEditFragment fragment;

    public PlayStartTask(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onPlayStateChanged(true);
    }
}
