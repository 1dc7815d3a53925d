/*
 * Reports finished playback to the script callback by invoking it with TRUE and a blank string;
 * the MediaPlayer argument is not read.
 */
package app.share.callback;

import android.media.MediaPlayer;

import app.mls.core.ScriptFunction;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ScriptFunction callback;

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.callback.invoke(Boolean.TRUE, "");
    }

    public PlaybackCompletionListener(ScriptFunction callback) {
        this.callback = callback;
    }
}
