/*
 * Dispatches POST requests the same way GetRouter handles GET. Handlers are tried in constructor
 * order, and the first non-null response from a matching handler is returned.
 */
package app.router.handler;

import app.util.CoroutineUtils;
import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PostRouter implements PostRouteHandler {

    public ArrayList<PostRouteHandler> handlers;

    public PostRouter(PostRouteHandler... handlers) {
        List<PostRouteHandler> list = Arrays.asList(handlers);
        if (this.handlers == null) {
            this.handlers = new ArrayList();
        }

        // Argument order here is dispatch order, so a handler runs only if no earlier matching
        // handler returned a response.
        this.handlers.addAll(list);
    }

    @Override
    public NanoHTTPD.Response handle(Map<String, String> params, String method, String url) {
        // An empty list, for example from new PostRouter() with no arguments, gets the no-handlers
        // response for POST instead of the unmatched one.
        if (this.handlers == null || this.handlers.isEmpty()) {
            return CoroutineUtils.noHandlersResponse(NanoHTTPD.Method.POST);
        } else {
            int i = 0;

            for(int n = this.handlers.size(); i < n; ++i) {
                RouteHandler route = (RouteHandler)this.handlers.get(i);
                if (route != null && route.matches(params, method, url)) {
                    NanoHTTPD.Response r = route.handle(params, method, url);
                    if (r != null) {
                        return r;
                    }
                }
            }

            // Reached when nothing matched or when every matching handler returned null.
            return CoroutineUtils.unmatchedResponse(url, params, NanoHTTPD.Method.POST);
        }
    }

    @Override
    public boolean matches(Map<String, String> params, String method, String uri) {
        return true;
    }
}
