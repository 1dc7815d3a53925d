/*
 * Passes the IJK player's video-size callback, including the sample aspect ratio numerator and
 * denominator, on to the owning VideoPlayer's sizeListener, with the VideoPlayer as the source.
 */
package app.player;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public final class VideoSizeForwarder implements IMediaPlayer.OnVideoSizeChangedListener {
    public final VideoPlayer owner;

    public VideoSizeForwarder(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
        VideoPlayer owner = this.owner;
        // The listener is read on every callback, so it may change after openUrl. A null listener
        // drops the event.
        if (owner.sizeListener != null) {
            owner.sizeListener.onVideoSizeChanged(owner, width, height, sarNum, sarDen);
        }
    }
}
