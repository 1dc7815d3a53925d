// Stand-in for the maker's vision SDK manager (mmcv): one instance, its current session and config.
package sdk.vision.core.manager;

public class MmcvManager {
    private static final MmcvManager INSTANCE = new MmcvManager();

    public Object current;
    private final Object config = new Object();

    public static MmcvManager getInstance() {
        return INSTANCE;
    }

    public Object getConfig() {
        return config;
    }
}
