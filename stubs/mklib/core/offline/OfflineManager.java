// Stand-in for the MK web SDK's offline-package manager (mklib): keeps the switch for offline packages and runs the
// named offline tasks it is given on a thread of their own.
package mklib.core.offline;

public final class OfflineManager {
    private static final OfflineManager INSTANCE = new OfflineManager();

    public volatile boolean enabled = true;

    public static OfflineManager getInstance() {
        return INSTANCE;
    }

    /** Runs task, named name, in the background. */
    public void execute(String name, Runnable task) {
        new Thread(task, "mk-offline-" + name).start();
    }
}
