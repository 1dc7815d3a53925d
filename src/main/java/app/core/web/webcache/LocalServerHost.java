package app.core.web.webcache;

import android.content.Context;

import app.context.AppContext;
import app.webcache.rule.RequestRule;
import fi.iki.elonen.NanoHTTPD;

/**
 * Holds the web container's local HTTP server (NanoHTTPD on loopback), which the JS bridge starts and
 * the "/close" route stops.
 */
public class LocalServerHost {
    public static NanoHTTPD server;
    public static volatile boolean running;
    public static volatile ServerEnv env = ServerEnv.RELEASE;
    public static RequestRule rule;
    public static Context context;
    /** The sign a page must send with each request; made anew on every start. */
    public static volatile String sign;

    public enum ServerEnv { DEV, TEST, RELEASE }

    public static void init() {
        context = AppContext.context;
    }

    public static boolean isRunning() {
        return running && server != null && server.isAlive();
    }

    /** Stops the server, if one was made; it can be started again later. */
    public static synchronized void close() {
        if (server != null) {
            server.stop();
        }
        running = false;
    }
}
