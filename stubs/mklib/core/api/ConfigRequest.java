// Stand-in for the MK web SDK's config request (mklib): the endpoint, parameters and headers of one kit config call.
package mklib.core.api;

import java.util.Map;

public class ConfigRequest {
    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> headers;

    public ConfigRequest(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }
}
