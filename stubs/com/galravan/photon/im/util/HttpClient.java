// Stand-in for the Photon IM SDK's shared HTTP client holder (util.HttpClient): one OkHttpClient.
package com.galravan.photon.im.util;

import okhttp3.OkHttpClient;

public final class HttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpClient() {
    }

    public static OkHttpClient getInstance() {
        return CLIENT;
    }
}
