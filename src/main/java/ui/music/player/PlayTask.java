/*
 * Runnable that dismisses the player's page callback, if one is set, and then plays the request's
 * path.
 */
package ui.music.player;

import app.recorder.ui.listener.RecordPageCallback;

// 播放

public class PlayTask implements Runnable {

    public final MusicRequest owner;

    public PlayTask(MusicRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RecordPageCallback pageCallback = owner.callback.pageCallback;
        if (pageCallback != null) {
            pageCallback.dismiss();
        }
        owner.callback.play(owner.path);
    }

}
