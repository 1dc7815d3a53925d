package e.a.http.client;

import com.galravan.mdlog.MDLog;

import java.io.Closeable;

import x.h0;

public final class HttpResponse implements Closeable {

    public h0 response;

    public HttpResponse(h0 response) {
        this.response = response;
    }

    @Override
    public void close() {
        // Close failures are logged under the tag AppHttp instead of being thrown.
        try {
            response.close();
        } catch (Exception e) {
            MDLog.printErrStackTrace("AppHttp", e);
        }
    }

}
