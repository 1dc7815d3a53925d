// Stand-in for the Photon push SDK's API client (PushHttp). The push API server is not here: every
// request fails with an IOException, which the callers report as an API error.
package com.galravan.photon.push;

import java.io.IOException;
import java.util.Map;

public final class PushHttp {
    private PushHttp() {
    }

    public static String request(String url, Map<String, String> params) throws IOException {
        throw new IOException("push API server not reachable: " + url);
    }
}
