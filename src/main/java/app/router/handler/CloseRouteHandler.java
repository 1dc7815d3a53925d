/*
 * POST handler for requests whose url parameter is "/close". It posts a Runnable through
 * MainThreadHandler that calls LocalServerHost.close, and answers with an HTML OK reply.
 */
package app.router.handler;

import app.executor.MainThreadHandler;
import app.core.web.webcache.LocalServerHost;
import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

public class CloseRouteHandler implements PostRouteHandler {

    @Override
    public boolean matches(Map<String, String> params, String method, String uri) {
        // A missing url parameter gives false, because the constant is the receiver of equals. The
        // method and uri arguments are ignored.
        return "/close".equals(params.get("url"));
    }

    @Override
    public NanoHTTPD.Response handle(Map<String, String> params, String method, final String uri) {
        MainThreadHandler.post2(new Runnable() {
            @Override public void run() {
                LocalServerHost.close();
            }
        });
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html", "close!");
    }
}
