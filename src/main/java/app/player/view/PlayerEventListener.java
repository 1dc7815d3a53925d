/*
 * Callback for changes in video size, rotation, pixel ratio and play state.
 */
package app.player.view;

public interface PlayerEventListener {
    void onVideoInfoChanged(int width, int height, int rotation, float pixelRatio);
    void onPlayStateChanged(boolean playWhenReady, int playbackState);
}
