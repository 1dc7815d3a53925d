// Stand-in for the maker's MMDNS (HTTP-DNS) SDK web helper: answers a WebView request from bytes the app
// already fetched (MIME type from the URL's extension, HTML when unknown); null when there are none.
package com.talvetra.mmdns;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;

public final class WebFDTDNSHandler {
    private WebFDTDNSHandler() {
    }

    public static WebResourceResponse handleInterceptRequest(byte[] data, WebView view, WebResourceRequest request) {
        if (data == null || request == null || request.getUrl() == null) {
            return null;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(request.getUrl().toString());
        String mime = ext == null || ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            mime = "text/html";
        }
        return new WebResourceResponse(mime, "utf-8", new ByteArrayInputStream(data));
    }
}
