package app.core.web.webcache;

import java.util.HashSet;

/**
 * What the local server serves: the businesses that started it and the paths it may answer.
 */
public class ConnectionRegistry {

    public final HashSet<String> bids = new HashSet<>();
    public final HashSet<String> paths = new HashSet<>();

    private static final ConnectionRegistry instance = new ConnectionRegistry();

    public static ConnectionRegistry getInstance() {
        return instance;
    }
}
