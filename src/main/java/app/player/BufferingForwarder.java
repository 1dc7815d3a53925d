/*
 * Receives buffering-progress callbacks from the IJK player on behalf of a VideoPlayer and
 * discards them, so the percent value is never read.
 */
package app.player;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public final class BufferingForwarder implements IMediaPlayer.OnBufferingUpdateListener {
    public final VideoPlayer owner;

    public BufferingForwarder(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onBufferingUpdate(IMediaPlayer player, int percent) {
        // Buffering progress is not used.
    }
}
