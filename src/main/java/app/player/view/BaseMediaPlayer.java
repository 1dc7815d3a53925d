package app.player.view;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

/**
 * Player base: holds the media player, its play state and looping flag, and tells its listener of state changes.
 */
public abstract class BaseMediaPlayer implements IMediaPlayer.OnCompletionListener {
    public IMediaPlayer mediaPlayer;
    public int playState;
    public boolean looping;
    public boolean playWhenReady;
    public PlayerEventListener eventListener;

    public void notifyStateChanged() {
        PlayerEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onPlayStateChanged(playWhenReady, playState);
        }
    }
}
