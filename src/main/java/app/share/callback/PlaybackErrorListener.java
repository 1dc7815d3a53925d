/*
 * Reports a playback error to the script callback as FALSE and a blank string; the what and extra
 * codes are not passed on.
 */
package app.share.callback;

import android.media.MediaPlayer;

import app.mls.core.ScriptFunction;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final ScriptFunction callback;

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        this.callback.invoke(Boolean.FALSE, "");
        // Returning false tells MediaPlayer the error was not handled, so the player then also
        // calls its completion listener, if one is set.
        return false;
    }

    public PlaybackErrorListener(ScriptFunction callback) {
        this.callback = callback;
    }
}
