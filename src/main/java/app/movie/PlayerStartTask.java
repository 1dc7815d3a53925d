package app.movie;

/**
 * Calls start on whichever thread runs this task.
 */
public class PlayerStartTask implements Runnable {
    public final MediaEngine player;

    public PlayerStartTask(MediaEngine player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.start();
    }
}
