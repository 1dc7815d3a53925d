package app.core.web.webcache;

import fi.iki.elonen.NanoHTTPD;

/**
 * Holds the web container's local HTTP server (NanoHTTPD on loopback), which the JS bridge starts and
 * the "/close" route stops.
 */
public class LocalServerHost {
    public static NanoHTTPD server;
    public static volatile boolean running;

    /** Stops the server, if one was made; it can be started again later. */
    public static synchronized void close() {
        if (server != null) {
            server.stop();
        }
        running = false;
    }
}
