/*
 * Acts as the resource interceptor installed on connect, and does nothing unless
 * FDTManager.connected is true. For requests that look like pages, it lets WebFDTDNSHandler build
 * the response from any cached bytes and injects the devtools script into text/html results. For
 * responses, it injects into text/html bodies in place.
 */
package app.fdt;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmdns.WebFDTDNSHandler;

import java.net.URI;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.StringUtils;

/**
 * 拦截 HTML 请求与响应并注入 FDT 调试脚本
 */
public final class WebResourceInterceptor implements FDTHooks.ResourceInterceptor {

    @Override
    public WebResourceResponse interceptRequest(final WebResourceRequest request, final Map<String, byte[]> cache, final WebView view) {
        FDTManager fdtManager = FDTManager.instance;
        WebResourceResponse webResourceResponse;
        if (request != null && view != null && FDTManager.connected) {
            String url = request.getUrl().toString();
            // Matches "html" anywhere in the URL, case-sensitive, so both "/index.html" and
            // "?p=html" count as pages.
            boolean isHtml = StringsKt.contains(url, "html", false);
            boolean res = false;
            try {
                if (isHtml) {
                    res = true;
                } else {
                    // Without "html", a blank path or a path with no dot counts as a page: "/home"
                    // does, while "/app.js" and "/v1.2/home" do not.
                    URI uri = new URI(request.getUrl().toString());
                    if (StringUtils.isBlank(uri.getPath())) {
                        res = true;
                    } else {
                        res = !StringsKt.contains(uri.getPath().toString(), ".", false);
                    }
                }
            } catch (Exception e) {
                // A URI parse failure leaves res false, so the request is not intercepted.
                MDLog.printErrStackTrace("FDTManager", e);
            }
            if (res) {
                // The cached body is removed whatever the handler returns, so each cached entry is
                // used at most once.
                byte[] cachedData = cache.remove(request.getUrl().toString());
                webResourceResponse = WebFDTDNSHandler.handleInterceptRequest(cachedData, view, request);
                // A null or non-HTML response falls through to return null.
                if (webResourceResponse != null && Intrinsics.areEqual(webResourceResponse.getMimeType(), "text/html")) {
                    fdtManager.injectFdtScript(webResourceResponse);
                    return webResourceResponse;
                }
            }
        }
        webResourceResponse = null;
        return webResourceResponse;
    }

    @Override
    public WebResourceResponse interceptResponse(final WebResourceResponse response, final WebResourceRequest request) {
        FDTManager fdtManager = FDTManager.instance;
        // The same response object is always returned, modified in place when it is HTML.
        if (request != null && response != null && FDTManager.connected) {
            String mime = response.getMimeType();
            if (Intrinsics.areEqual(mime, "text/html")) {
                fdtManager.injectFdtScript(response);
            }
        }
        return response;
    }
}
