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

import x.a0_2;
import x.c0_2;
import x.d0_2;
import x.h0;
import x.m0.e_2;
import x.r_2;
import x.s_2;
import x.w_2;
import x.x_2;

/**
 * Builds one client from HttpClientBuilder up front. execute derives a separate client only when a
 * request overrides a timeout or supplies a certificate.
 */
public class HttpClient {

    public final List<x_2> interceptors2;
    final public List<s_2> eventListeners;
    final public boolean retryOnConnectionFailure;
    final public int readTimeout;
    final public int writeTimeout;
    final public int connectTimeout;

    final public boolean followRedirects2;

    final public r_2 cookieJar;

    public final a0_2 delegateClient;

    public static final class HttpClientBuilder {
        public final List<x_2> interceptors = new ArrayList<>();

        public List<s_2> eventListeners = new ArrayList<>(1);

        // cookie 策略
        public r_2 cookieJar = new DefaultCookieJar();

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
            // Starts with one DefaultEventListener, so the list is not empty unless a caller
            // removes it.
            eventListeners.add(new DefaultEventListener());
        }

    }

    public HttpClient(HttpClientBuilder builder,
                      DefaultEventListenerFactory eventFactory) {

        this.interceptors2 = e_2.n(builder.interceptors);
        // The builder's list is kept by reference, not copied, so later additions to
        // builder.eventListeners also reach this client.
        this.eventListeners = builder.eventListeners;

        this.cookieJar = builder.cookieJar;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.followRedirects2 = builder.followRedirects;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        // Fails fast on a null interceptor and puts the whole list in the message.
        if (interceptors2.contains(null)) {
            throw new IllegalStateException("Null interceptor: "
                    + interceptors2);
        }
        // create delegate
        a0_2.b b = new a0_2.b();
        b.b(this.connectTimeout, TimeUnit.MILLISECONDS);
        b.h(this.writeTimeout, TimeUnit.MILLISECONDS);
        b.f(this.readTimeout, TimeUnit.MILLISECONDS);
        b.u=(this.retryOnConnectionFailure);
        b.v=(this.followRedirects2);
        b.c(this.cookieJar);
        // The listener factory gets no next factory, so each call notifies only eventListeners.
        b.g = (new CompositeEventListener.CompositeEventListenerFactory(this.eventListeners, null));
        for (x_2 interceptor : this.interceptors2) {
            b.a(interceptor);
        }
        delegateClient = new a0_2(b);

    }

    public final HttpResponse execute(HttpRequest request) throws Exception {
        a0_2 delegate = delegateClient;
        // A per-request value of 0 or less keeps the client's value. For example, connectTimeout
        // 3000 with the others at 0 changes only the connect timeout, to 3 s.
        if (request.connectTimeout > 0 || request.readTimeout > 0 || request.writeTimeout > 0 || request.certificateStream != null) {
            // derive a client with the per-request timeouts and certificate
            a0_2.b copyBuilder = new a0_2.b(delegateClient);
            if (request.connectTimeout > 0) {
                copyBuilder.b(request.connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (request.writeTimeout > 0) {
                copyBuilder.h(request.writeTimeout, TimeUnit.MILLISECONDS);
            }
            if (request.readTimeout > 0) {
                copyBuilder.f(request.readTimeout, TimeUnit.MILLISECONDS);
            }
            if (request.certificateStream != null) {
                X509TrustManager trustManager;
                SSLSocketFactory socketFactory;
                try {
                    trustManager = CertificateUtils.createTrustManager(request.certificateStream);
                    // The context trusts only what the stream yields. Key managers are null, so no
                    // client certificate is offered, and setup errors surface unchecked.
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                    socketFactory = sslContext.getSocketFactory();
                } catch (GeneralSecurityException e) {
                    throw new RuntimeException(e);
                }
                copyBuilder.g(socketFactory, trustManager);
            }
            delegate = new a0_2(copyBuilder);
        }

        w_2 url = request.url;
        final d0_2.a builder = new d0_2.a();
        // Only GET folds params into the query; other methods ignore params. Entries with a null
        // key are skipped, but null values are passed on.
        if ("GET".equalsIgnoreCase(request.method)) {
            if (request.params != null) {
                w_2.a urlBuilder = request.url.l();
                for (String key : request.params.keySet()) {
                    String value = (String) request.params.get(key);
                    if (key != null) {
                        urlBuilder.b(key, value);
                    }
                }
                url = urlBuilder.d();
            }
        }
        builder.i(url);

        builder.f(Object.class, null);

        // add headers
        request.addHeaders(builder, null);
        request.addHeaders(builder, request.headers);

        builder.e(request.method, request.body);

        c0_2 call = (c0_2) delegate.b(builder.a());
        h0 response = call.c();

        final int code = response.c;

        // Any 2xx status is handed back as an HttpResponse, which the caller must close.
        if (code >= 200 && code <= 299) {
            HttpResponse httpResponse = new HttpResponse(response);
            return httpResponse;
        } else {
            String msg = "";
            // A body that cannot be read or parsed as JSON leaves msg empty.
            try {
                String content = response.g_3.i();
                JSONObject json = new JSONObject(content);
                if (json.has("errmsg")) {
                    msg = json.optString("errmsg",
                            "");
                }

                // Checked after errmsg, so em wins when both are present.
                if (json.has("em")) {
                    msg = json.optString("em", "");
                }
            } catch (Throwable throwable) {
            }

            // An empty message falls back to the localized status-error string. The status code
            // always travels in the exception.
            if (StringUtils.isEmpty(msg)) {
                msg = AppContext.context.getString(
                        R.string.errormsg_http_statuserror);
            }
            throw new HttpStatusException(code, msg);
        }
    }
}
