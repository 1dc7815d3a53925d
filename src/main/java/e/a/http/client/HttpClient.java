/*
 * Wraps one OkHttpClient built once from a builder's timeouts, retry and redirect flags, cookie
 * jar, interceptors and event listeners. execute may derive a second client for one request when
 * that request sets its own timeouts or supplies a certificate stream. It then builds the OkHttp
 * request, with query parameters only for GET, and runs it synchronously. A 2xx status returns a
 * wrapped response; any other status throws HttpStatusException, with a message taken from the
 * JSON body or from a string resource.
 */
package e.a.http.client;

import com.talvetra.android.httpbase.R;

import app.util.StringUtils;
import app.context.AppContext;
import app.common.security.ssl.CertificateUtils;
import app.common.http.impl.DefaultCookieJar;
import app.common.http.impl.DefaultEventListener;
import app.common.http.exception.HttpStatusException;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class HttpClient {

    /**
     * Read-only copy taken at construction, so later changes to the builder's list have no effect
     * here.
     */
    public final List<Interceptor> interceptors2;
    /**
     * Not copied: the builder's list itself is handed to the event listener factory, so later
     * changes to it still reach calls.
     */
    final public List<EventListener> eventListeners;
    final public boolean retryOnConnectionFailure;
    final public int readTimeout;
    final public int writeTimeout;
    final public int connectTimeout;

    final public boolean followRedirects2;

    final public CookieJar cookieJar;

    public final OkHttpClient delegateClient;

    public static final class HttpClientBuilder {
        public final List<Interceptor> interceptors = new ArrayList<>();

        /**
         * Starts with one DefaultEventListener, added by the constructor; replacing this field
         * drops that default.
         */
        public List<EventListener> eventListeners = new ArrayList<>(1);

        // cookie 策略
        public CookieJar cookieJar = new DefaultCookieJar();

        // 连接失败是否重连
        public boolean retryOnConnectionFailure = true;

        // 是否处理重定向
        public boolean followRedirects = true;

        // 连接超时
        public int connectTimeout = 5000;

        // 读超时
        public int readTimeout = 10000;

        // 发送超时
        public int writeTimeout = 10000;


        public HttpClientBuilder() {
            eventListeners.add(new DefaultEventListener());
        }

    }

    public HttpClient(HttpClientBuilder builder) {

        // Copies before the null check, so the check and the delegate see the same snapshot.
        this.interceptors2 = java.util.Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.eventListeners = builder.eventListeners;

        this.cookieJar = builder.cookieJar;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.followRedirects2 = builder.followRedirects;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        // Fails construction if any interceptor is null, before the OkHttp client is built.
        if (interceptors2.contains(null)) {
            throw new IllegalStateException("Null interceptor: "
                    + interceptors2);
        }
        // create delegate
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        // Builder values are read as milliseconds; with the defaults, connecting may take 5000 ms
        // and reading or writing 10000 ms.
        b.connectTimeout(this.connectTimeout, TimeUnit.MILLISECONDS);
        b.writeTimeout(this.writeTimeout, TimeUnit.MILLISECONDS);
        b.readTimeout(this.readTimeout, TimeUnit.MILLISECONDS);
        b.retryOnConnectionFailure(this.retryOnConnectionFailure);
        b.followRedirects(this.followRedirects2);
        b.cookieJar(this.cookieJar);
        // Null next factory: calls report only to the listed listeners, with no per-call listener.
        b.eventListenerFactory(new CompositeEventListener.CompositeEventListenerFactory(this.eventListeners, null));
        for (Interceptor interceptor : this.interceptors2) {
            b.addInterceptor(interceptor);
        }
        delegateClient = b.build();

    }

    /**
     * Throws IOException from the network, HttpStatusException for non-2xx codes, or
     * RuntimeException for certificate setup failures.
     */
    public final HttpResponse execute(HttpRequest request) throws Exception {
        OkHttpClient delegate = delegateClient;
        // Zero or negative values keep the client's defaults; for example, readTimeout 3000 with
        // the others 0 changes only the read timeout, to 3000 ms.
        if (request.connectTimeout > 0 || request.readTimeout > 0 || request.writeTimeout > 0 || request.certificateStream != null) {
            // derive a client with the per-request timeouts and certificate
            OkHttpClient.Builder copyBuilder = delegateClient.newBuilder();
            if (request.connectTimeout > 0) {
                copyBuilder.connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (request.writeTimeout > 0) {
                copyBuilder.writeTimeout(request.writeTimeout, TimeUnit.MILLISECONDS);
            }
            if (request.readTimeout > 0) {
                copyBuilder.readTimeout(request.readTimeout, TimeUnit.MILLISECONDS);
            }
            if (request.certificateStream != null) {
                X509TrustManager trustManager;
                SSLSocketFactory socketFactory;
                try {
                    trustManager = CertificateUtils.createTrustManager(request.certificateStream);
                    // The TLS context uses only this trust manager, with no key managers and
                    // default randomness.
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                    socketFactory = sslContext.getSocketFactory();
                } catch (GeneralSecurityException e) {
                    // Checked security errors are rethrown unchecked with the original as cause.
                    throw new RuntimeException(e);
                }
                copyBuilder.sslSocketFactory(socketFactory, trustManager);
            }
            delegate = copyBuilder.build();
        }

        HttpUrl url = request.url;
        final Request.Builder builder = new Request.Builder();
        // Case-insensitive; params are ignored for every other method, so they must go in the body
        // there.
        if ("GET".equalsIgnoreCase(request.method)) {
            if (request.params != null) {
                HttpUrl.Builder urlBuilder = request.url.newBuilder();
                for (String key : request.params.keySet()) {
                    String value = request.params.get(key);
                    // Null keys are skipped; a null value is passed on as is.
                    if (key != null) {
                        urlBuilder.addQueryParameter(key, value);
                    }
                }
                url = urlBuilder.build();
            }
        }
        builder.url(url);

        // Passes null for the Object.class tag, so the built request keeps no tag under that key.
        builder.tag(Object.class, null);

        // add headers
        request.addHeaders(builder, null);
        // The call above passes null and adds nothing; here null keys or values are skipped, and
        // addHeader appends rather than replaces.
        request.addHeaders(builder, request.headers);

        // OkHttp rejects a GET with a body or a POST without one, throwing
        // IllegalArgumentException here.
        builder.method(request.method, request.body);

        Call call = delegate.newCall(builder.build());
        Response response = call.execute();

        final int code = response.code();

        if (code >= 200 && code <= 299) {
            return new HttpResponse(response);
        } else {
            String msg = "";
            try {
                // Any failure while reading or parsing, such as a body that is not JSON, is
                // swallowed and leaves msg empty.
                String content = response.body().string();
                JSONObject json = new JSONObject(content);
                if (json.has("errmsg")) {
                    msg = json.optString("errmsg",
                            "");
                }

                // Checked after errmsg, so it wins when both are present: {"errmsg":"a","em":"b"}
                // gives "b".
                if (json.has("em")) {
                    msg = json.optString("em", "");
                }
            } catch (Throwable throwable) {
            }

            // An empty message falls back to the app's generic status-error string.
            if (StringUtils.isEmpty(msg)) {
                msg = AppContext.context.getString(
                        R.string.errormsg_http_statuserror);
            }
            throw new HttpStatusException(code, msg);
        }
    }
}
