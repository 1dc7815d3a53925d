// Stand-in for the MK web SDK's offline-package manager (mklib): keeps the switch for offline packages.
package mklib.core.offline;

public final class OfflineManager {
    private static final OfflineManager INSTANCE = new OfflineManager();

    public volatile boolean enabled = true;

    public static OfflineManager getInstance() {
        return INSTANCE;
    }
}
