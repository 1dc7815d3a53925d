package app.location.client;

/**
 * 定位请求
 */
public class LocationRequest {

    /**
     * By default a request queries every locater and may use any source.
     */
    public LocaterType locaterType = LocaterType.ALL;

    public LocationSource source = LocationSource.BOTH;

    public LocationRequest() {
    }
}
