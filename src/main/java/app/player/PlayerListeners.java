/*
 * Groups the callbacks a player uses to report state changes, preparation, and video size or
 * resolution changes; any source argument is typed as PlayerListeners.
 */
package app.player;

public interface PlayerListeners {
    interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PlayerListeners player, int width, int height, int sarNum, int sarDen);
    }

    interface OnPreparedListener {
        void onPrepared(PlayerListeners player);
    }

    interface OnVideoResolutionChangedListener {
        void onVideoResolutionChanged(PlayerListeners player, int width, int height);
    }
}
