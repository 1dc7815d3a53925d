package ui.music.player;

import app.recorder.ui.listener.RecordPageCallback;

/**
 * The page a made movie is played on: its progress page shows the making, and play(path) plays the
 * result once it is written.
 */
public abstract class MusicPlayer {

    public RecordPageCallback pageCallback;

    public abstract void play(String path);
}
