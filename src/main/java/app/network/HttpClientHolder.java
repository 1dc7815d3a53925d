package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import x.a0_2;

public class HttpClientHolder {

    public static HttpClientHolder instance;
    public a0_2 client = null;
    public a0_2.b clientBuilder;

    public HttpClientHolder() {
        clientBuilder = new a0_2.b();
        clientBuilder.e(new PlatformHostnameVerifier());
        clientBuilder.b(60 * 1000L, TimeUnit.MILLISECONDS);
        clientBuilder.f(60 * 1000L, TimeUnit.MILLISECONDS);
        clientBuilder.h(60 * 1000L, TimeUnit.MILLISECONDS);
        Handler handler = new Handler(Looper.getMainLooper());
    }

    public class PlatformHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
