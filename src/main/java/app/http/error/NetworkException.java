package app.http.error;

import java.io.IOException;

/** A request given up before it is sent because the device has no network. */
public class NetworkException extends IOException {
    public NetworkException() {
        super("network unavailable");
    }
}
