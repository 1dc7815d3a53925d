package app.location.client;

/**
 * 定位来源：网络、GPS或两者
 */
public enum LocationSource {
    /**
     * NETWORK is the only value logged as openGps=false.
     */
    NETWORK,
    GPS,
    BOTH
}
