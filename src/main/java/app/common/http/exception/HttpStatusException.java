package app.common.http.exception;

import java.io.IOException;

/**
 * A response whose status is not 2xx: the status code and the server's (or a default) message.
 */
public class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
