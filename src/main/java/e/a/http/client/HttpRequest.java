/*
 * Carries one HTTP request's settings: URL, method, query params, body, headers, optional
 * certificate stream and per-request timeouts. A request is made only through the nested builder,
 * whose build rejects a missing URL. The second builder constructor starts from an existing
 * request so a changed copy can be made. Header maps are copied in each direction, while params,
 * body and the stream are shared by reference.
 */
package e.a.http.client;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;

final public class HttpRequest {

    public HttpUrl url;

    /**
     * Milliseconds; HttpClient applies this and the other two timeouts only when above zero,
     * otherwise the client's own value stands.
     */
    public long connectTimeout;

    public long readTimeout;

    public long writeTimeout;

    /**
     * When non-null, HttpClient builds a trust manager from it for this request alone.
     */
    public InputStream certificateStream;

    /**
     * params
     */
    public Map<String, String> params;

    /**
     * request method
     */
    public String method;

    /**
     * request body
     */
    public RequestBody body;

    /**
     * headers
     */
    public Map<String, String> headers = new HashMap<>();

    public static final class HttpRequestBuilder {
        public HttpUrl url;

        /**
         * params
         */
        public Map<String, String> params;

        /**
         * request method
         */
        public String method = "GET";

        /**
         * request body
         */
        public RequestBody body;

        /**
         * http headers
         */
        public Map<String, String> headers = new HashMap<>();

        /**
         * 证书流
         */
        public InputStream certificateStream;

        /**
         * 连接超时
         */
        public long connectTimeout;

        /**
         * 读超时
         */
        public long readTimeout;

        /**
         * 发送超时
         */
        public long writeTimeout;


        public HttpRequest build() {

            // Only the URL is checked; method, body and params may be anything here.
            if (url == null) {
                throw new RuntimeException(
                        "please set url for your request");
            }

            return new HttpRequest(this);
        }

        public HttpRequestBuilder() {
        }

        /**
         * Header entries are copied into this builder's own map, so editing them leaves the source
         * request unchanged; params stay the same map.
         */
        public HttpRequestBuilder(HttpRequest request) {
            url = request.url;
            method = request.method;
            headers.putAll(request.headers);
            body = request.body;
            params = request.params;
            connectTimeout = request.connectTimeout;
            readTimeout = request.readTimeout;
            writeTimeout = request.writeTimeout;
            certificateStream = request.certificateStream;

        }
    }

    private HttpRequest(HttpRequestBuilder builder) {
        url = builder.url;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        certificateStream = builder.certificateStream;
        params = builder.params;
        method = builder.method;
        body = builder.body;

        // Copies into this request's own map, so later builder changes do not reach the built
        // request.
        headers.putAll(builder.headers);
    }

    final public void addHeaders(Request.Builder builder,
                                 Map<String, String> headers) {

        // A null map adds nothing; HttpClient relies on this when it passes null.
        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // Entries with a null key or value are skipped rather than sent as empty headers.
                if (value != null && key != null) {
                    builder.addHeader(key, value);
                }
            }
        }
    }
}
