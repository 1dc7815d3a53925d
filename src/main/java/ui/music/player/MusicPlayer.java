package ui.music.player;

import android.media.MediaPlayer;

import app.recorder.ui.listener.RecordPageCallback;

/**
 * Plays a photo movie's result once it is made; the page that shows the making's progress is
 * pageCallback.
 */
public class MusicPlayer {
    public RecordPageCallback pageCallback;
    public MediaPlayer player;

    /** Plays the file at path from the start, in a loop; a file the platform does not play stays silent. */
    public void play(String path) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            player = null;
        }
    }
}
