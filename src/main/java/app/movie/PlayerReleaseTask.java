package app.movie;

/**
 * Calls release on whichever thread runs this task.
 */
public class PlayerReleaseTask implements Runnable {
    public final MediaEngine player;

    public PlayerReleaseTask(MediaEngine player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.release();
    }
}
