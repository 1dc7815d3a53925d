/*
 * Wraps an HTTP response for reading a download, holding the body stream, the body length and the
 * status code.
 */
package app.download.http;

import e.a.http.client.HttpResponse;

import java.io.InputStream;

public class DownloadStream {
    public long contentLength;
    public int retryCount;
    public HttpResponse response;
    public InputStream stream;

    public DownloadStream(HttpResponse response) {
        this.response = response;
        this.stream = response.response.body().byteStream();
        this.contentLength = response.response.body() != null ? response.response.body().contentLength() : -1L;
        // retryCount takes the HTTP status code of the response.
        this.retryCount = response.response.code();
    }
}
