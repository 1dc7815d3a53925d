/*
 * Wraps an OkHttp response as a Closeable; close logs any failure under the AppHttp tag instead of
 * throwing.
 */
package e.a.http.client;

import com.galravan.mdlog.MDLog;

import java.io.Closeable;

import okhttp3.Response;

public final class HttpResponse implements Closeable {

    public Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    @Override
    public void close() {
        try {
            response.close();
        } catch (Exception e) {
            MDLog.printErrStackTrace("AppHttp", e);
        }
    }

}
