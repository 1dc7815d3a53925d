// Stand-in for the MK web SDK's HTTP client holder (mklib): keeps the client the kit was set up with.
package mklib.core.http;

public final class HttpClientHolder {
    private static final HttpClientHolder INSTANCE = new HttpClientHolder();

    public volatile DefaultHttpClient client;

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }
}
