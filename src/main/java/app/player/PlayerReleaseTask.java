/*
 * Stops and frees one IjkVodMediaPlayer when run on a worker thread. VideoPlayer.release queues it
 * and then drops its own reference to the player.
 */
package app.player;

import com.galravan.mdlog.MDLog;

import tv.danmaku.ijk.media.momoplayer.IjkVodMediaPlayer;

public final class PlayerReleaseTask implements Runnable {
    public final IjkVodMediaPlayer player;

    public PlayerReleaseTask(IjkVodMediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (this.player != null) {
            try {
                // Stopping is not allowed in some player states. The IllegalStateException is
                // ignored so that release still runs.
                this.player.stop();
            } catch (IllegalStateException ignored) {
            }
            try {
                this.player.release();
            } catch (Exception e) {
                MDLog.printErrStackTrace("CosmosPlayer", e);
            }
        }
    }
}
