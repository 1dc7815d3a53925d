/*
 * Fills DownloadConfig with working defaults. These are an HttpClient with a 5 s connect timeout
 * and 10 s read and write timeouts, an empty Callback and ProgressListener, the external storage
 * root as download directory and the system download icon. Its RequestExecutor builds a request
 * from the URL and the caller's headers, and fails fast when no network is available. For hosts
 * the DNS entrance does not handle, it lets HostManager substitute another host before sending. A
 * failed send on that path is reported back to HostManager and then rethrown.
 */
package app.download.http;

import android.os.Environment;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmdns.MDDNSEntrance;

import app.base.DataLinkUtils;
import app.context.AppContext;
import e.a.http.client.HttpClient;
import e.a.http.client.HttpRequest;
import e.a.http.client.HttpResponse;
import app.http.error.NetworkException;
import app.net.host.HostManager;

import java.io.InputStream;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class HttpDownloadConfig extends DownloadConfig {
    /**
     * Built once in the constructor and shared by every execute call.
     */
    public HttpClient httpClient;

    public HttpDownloadConfig() {
        HttpClient.HttpClientBuilder builder = new HttpClient.HttpClientBuilder();
        builder.connectTimeout = 5000;
        builder.writeTimeout = 10000;
        builder.readTimeout = 10000;
        this.httpClient = new HttpClient(builder);
        this.callback = new Callback() {
        };
        this.executor = new RequestExecutor() {
            public HttpResponse execute(String url, Map<String, String> headers,
                    boolean maybeIpv6) throws Exception {
                // Only the caller's headers are sent, because clear empties whatever the builder
                // starts with. HttpUrl.get throws IllegalArgumentException for a malformed URL,
                // before the network check runs.
                HttpRequest.HttpRequestBuilder requestBuilder = new HttpRequest.HttpRequestBuilder();
                requestBuilder.headers.clear();
                requestBuilder.headers.putAll(headers);
                requestBuilder.url = HttpUrl.get(url);
                HttpRequest request = requestBuilder.build();
                HttpClient client = httpClient;
                // Checked before any host lookup, so an offline device gets NetworkException
                // without HostManager being asked.
                if (!DataLinkUtils.isNetworkAvailable()) {
                    throw new NetworkException();
                }
                String host = request.url.host();
                HttpResponse response;
                if (!MDDNSEntrance.getInstance().useDNS(host)) {
                    String originHost = request.url.host();
                    String newHost = HostManager.getInstance().resolveHost(request.url.toString());
                    // The URL is rewritten only when HostManager returns a non-empty host that
                    // differs from the original. Otherwise the request goes out unchanged.
                    if (!TextUtils.isEmpty(newHost) && !TextUtils.equals(newHost, originHost)) {
                        MDLog.e("ExampleHttp-Referee",
                                "referee change request url, newHost: " + newHost + " originUrl: " + request.url);
                        HttpUrl.Builder urlBuilder = request.url.newBuilder();
                        urlBuilder.host(newHost);
                        HttpUrl newUrl = urlBuilder.build();
                        // an IP address over https is verified with the bundled root CA and keeps the original Host header
                        if (Pattern.matches("(?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))",
                                newHost) && "https".equalsIgnoreCase(request.url.scheme())) {
                            InputStream certificateStream = AppContext.context.getAssets().open("MomoRootCA.der");
                            HttpRequest.HttpRequestBuilder ipRequestBuilder = new HttpRequest.HttpRequestBuilder(request);
                            ipRequestBuilder.url = newUrl;
                            ipRequestBuilder.headers.put("Host", originHost);
                            ipRequestBuilder.certificateStream = certificateStream;
                            request = ipRequestBuilder.build();
                        } else {
                            // A host name, or an IP over plain http, just replaces the host part
                            // of the URL, and the headers stay as they were.
                            HttpRequest.HttpRequestBuilder hostRequestBuilder = new HttpRequest.HttpRequestBuilder(request);
                            hostRequestBuilder.url = newUrl;
                            request = hostRequestBuilder.build();
                        }
                    }
                    try {
                        response = client.execute(request);
                    } catch (Exception ex) {
                        // Reports the URL that failed, after any host substitution, to
                        // HostManager, then rethrows the same exception.
                        HostManager.getInstance().notifyHost(request.url.toString());
                        throw ex;
                    }
                } else {
                    // Hosts the DNS entrance handles skip both the host substitution and the
                    // failure report.
                    response = client.execute(request);
                }
                return response;
            }
        };
        this.progressListener = new ProgressListener() {
        };
        // This is the root of primary external storage, not an app-specific folder.
        this.downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        this.notifyIconRes = android.R.drawable.stat_sys_download;
        this.iconRes = android.R.drawable.stat_sys_download;
    }
}
