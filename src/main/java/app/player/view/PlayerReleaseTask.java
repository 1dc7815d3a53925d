/*
 * Runnable that stops and then releases an IjkVodMediaPlayer, logging any IllegalStateException.
 * It does nothing for a null player.
 */
package app.player.view;

import com.galravan.mdlog.MDLog;

import tv.danmaku.ijk.media.momoplayer.IjkVodMediaPlayer;

public class PlayerReleaseTask implements Runnable {
    public final IjkVodMediaPlayer player;

    public PlayerReleaseTask(IjkVodMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (IllegalStateException e) {
                MDLog.printErrStackTrace("Player.IJK", e);
            }
            // This is a separate try block, so release still runs when stop throws.
            try {
                this.player.release();
            } catch (IllegalStateException e) {
                MDLog.printErrStackTrace("Player.IJK", e);
            }
        }
    }
}
