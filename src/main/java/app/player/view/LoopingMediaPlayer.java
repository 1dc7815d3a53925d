/*
 * Extends BaseMediaPlayer so that each completion calls an optional finish callback, sets
 * playState to 4 and notifies listeners. When looping is on, it restarts from position zero and
 * tells the owner's media view that a loop restarted.
 */
package app.player.view;

import com.mm.sdkdemo.player.LuaMediaViewNew;

import app.storage.kv.KvFacade;

import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;

public class LoopingMediaPlayer extends BaseMediaPlayer {
    public interface FinishCallback {
        void onFinished();
    }
    public interface PlayerOwnerMarker {}
    public FinishCallback finishCallback;
    public PlayerOwnerMarker owner;

    public LoopingMediaPlayer() {
        KvFacade.getBooleanIfEnabled("KEY_USE_SMART_CACHE", true);
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        // The callback runs before the state change, so at that point it still sees the previous
        // state.
        FinishCallback callback = this.finishCallback;
        if (callback != null) {
            callback.onFinished();
        }
        this.playState = 4;
        super.notifyStateChanged();
        // when looping, restart playback from the beginning
        if (this.mediaPlayer != null && this.looping) {
            this.mediaPlayer.seekTo(0);
            this.mediaPlayer.start();
        }
        // The owner must be a LuaMediaViewNew.PlayerOwnerAdapter, otherwise the cast throws
        // ClassCastException.
        if (this.looping && this.owner != null) {
            LuaMediaViewNew.PlayerEventCallback eventCallback = ((LuaMediaViewNew.PlayerOwnerAdapter) this.owner).mediaView.eventCallback;
            if (eventCallback != null) {
                eventCallback.onLoopRestarted();
            }
        }
    }
}
