/*
 * Runnable that passes a stored progress value to the player's page callback as its scale.
 */
package ui.music.player;

import app.recorder.ui.listener.RecordPageCallback;

// 进度

public class SetProgressTask implements Runnable {

    public final MusicRequest owner;
    public final float progress;

    public SetProgressTask(MusicRequest owner, float progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        RecordPageCallback pageCallback = owner.callback.pageCallback;
        // With no page callback the progress is dropped, not kept or retried.
        if (pageCallback != null) {
            pageCallback.setScale(progress);
        }
    }

}
