/*
 * Listens for seek-complete callbacks from the IJK player for a VideoPlayer and ignores them, so
 * nothing here changes the owner's seeking flag.
 */
package app.player;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public final class SeekForwarder implements IMediaPlayer.OnSeekCompleteListener {
    public final VideoPlayer owner;

    public SeekForwarder(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer player) {
        // Seek completion is not used.
    }
}
