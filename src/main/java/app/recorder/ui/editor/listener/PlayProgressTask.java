package app.recorder.ui.editor.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * Hands the preview's progress (0..1) to the edit screen on the main thread.
 */
public class PlayProgressTask implements Runnable {
    public final VideoEditFragment fragment;
    public final float progress;

    public PlayProgressTask(VideoEditFragment fragment, float progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        fragment.onPlayProgress(progress);
    }
}
