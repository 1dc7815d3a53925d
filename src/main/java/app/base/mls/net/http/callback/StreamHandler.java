package app.base.mls.net.http.callback;

import java.io.InputStream;

/** Reads the body of a 200 response as a stream; length is the Content-Length, -1 when unknown. */
public interface StreamHandler extends ResponseHandler {
    void onStream(InputStream stream, int length);
}
