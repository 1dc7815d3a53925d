package app.sdk.common.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * The one video player the Lua media views share: opening a source on it resets whatever another
 * view played before, so only one video plays at a time.
 */
public class PlayerController {

    public static final PlayerController shared = new PlayerController();

    public MediaPlayer mediaPlayer;
    /** Source the player holds, kept after stop until onReleased names it. */
    public Uri currentUri;

    /** Sets uri on a fresh or reset player and returns it, not yet prepared. */
    public MediaPlayer open(Context context, Uri uri) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        currentUri = uri;
        mediaPlayer.setDataSource(context, uri);
        return mediaPlayer;
    }

    /** Pauses playback; with release the player is freed as well. */
    public void pause(boolean release) {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (release) {
            stop(true);
        }
    }

    /** Stops playback; with release the player is freed, otherwise reset for the next source. */
    public void stop(boolean release) {
        if (mediaPlayer == null) {
            return;
        }
        if (release) {
            mediaPlayer.release();
            mediaPlayer = null;
        } else {
            mediaPlayer.reset();
        }
    }

    /** The holder of uri let it go: the controller no longer reports it as current. */
    public void onReleased(Uri uri) {
        if (uri.equals(currentUri)) {
            currentUri = null;
        }
    }
}
