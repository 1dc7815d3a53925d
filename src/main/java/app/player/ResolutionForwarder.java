/*
 * Passes the IJK player's resolution-change callback on to the owning VideoPlayer's
 * resolutionListener, with the VideoPlayer as the source instead of the native player.
 */
package app.player;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public final class ResolutionForwarder implements IMediaPlayer.OnVideoResolutionChangedListener {
    public final VideoPlayer owner;

    public ResolutionForwarder(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onVideoResolutionChanged(IMediaPlayer player, int width, int height) {
        VideoPlayer owner = this.owner;
        // The listener is read on every callback, so it may be set or cleared after registration.
        // A null listener drops the event.
        if (owner.resolutionListener != null) {
            owner.resolutionListener.onVideoResolutionChanged(owner, width, height);
        }
    }
}
