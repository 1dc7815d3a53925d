/*
 * Prepares an OkHttp builder with 60-second connect, read and write timeouts and a hostname
 * verifier that defers to the platform default. The client field stays null here and would be
 * built from clientBuilder.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static HttpClientHolder instance;
    public OkHttpClient client = null;
    public OkHttpClient.Builder clientBuilder;

    public HttpClientHolder() {
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.hostnameVerifier(new PlatformHostnameVerifier());
        clientBuilder.connectTimeout(60 * 1000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(60 * 1000L, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(60 * 1000L, TimeUnit.MILLISECONDS);
        Handler handler = new Handler(Looper.getMainLooper());
    }

    public class PlatformHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The default verifier is looked up on every call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier takes effect.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
