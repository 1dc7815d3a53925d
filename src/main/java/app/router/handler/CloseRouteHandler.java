package app.router.handler;

import app.executor.MainThreadHandler;
import app.router.LocalServerHost;
import p.a.a.a.n_2;

import java.util.Map;

public class CloseRouteHandler implements PostRouteHandler {

    @Override
    public boolean matches(Map<String, String> params, String method, String uri) {
        // Matches on the "url" parameter only; the method and uri arguments are ignored.
        return "/close".equals(params.get("url"));
    }

    @Override
    public n_2 handle(Map<String, String> params, String method, final String uri) {
        // Closing is handed to MainThreadHandler rather than done inline here.
        MainThreadHandler.post2(new Runnable() {
            @Override public void run() {
                LocalServerHost.close();
            }
        });
        return p.a.a.a.c(n_2.c.OK, "text/html", "close!");
    }
}
