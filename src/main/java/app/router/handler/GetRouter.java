/*
 * Dispatches GET requests to an ordered list of handlers. The response comes from the first
 * handler whose matches accepts the request and whose handle returns non-null.
 */
package app.router.handler;

import app.util.CoroutineUtils;
import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GetRouter implements GetRouteHandler {

    public ArrayList<GetRouteHandler> handlers;

    public GetRouter(GetRouteHandler... handlers) {
        List<GetRouteHandler> list = Arrays.asList(handlers);
        if (this.handlers == null) {
            this.handlers = new ArrayList();
        }

        // Handlers are copied in argument order, which is the order they are tried.
        this.handlers.addAll(list);
    }

    /**
     * Returns the response of the first matching handler that produces one,
     * otherwise a fallback response for GET.
     */
    @Override
    public NanoHTTPD.Response handle(Map<String, String> params, String method, String url) {
        NanoHTTPD.Response res;
        ArrayList<GetRouteHandler> tmpList = this.handlers;
        if (tmpList == null || tmpList.isEmpty()) return CoroutineUtils.noHandlersResponse(NanoHTTPD.Method.GET);

        for (int i = 0, n = this.handlers.size(); i < n; i++) {
            RouteHandler route = this.handlers.get(i);
            // Null entries and handlers that do not match are skipped. A matching handler that
            // returns null lets later handlers try: with [A, B] both matching and A returning
            // null, B's response is used.
            if (route == null || !route.matches(params, method, url)) continue;
            NanoHTTPD.Response r = route.handle(params, method, url);
            if (r != null) return r;
        }
        res = CoroutineUtils.unmatchedResponse(url, params, NanoHTTPD.Method.GET);

        return res;
    }

    /**
     * Returns true in every case, so a GetRouter nested inside another router claims every request
     * it is offered.
     */
    @Override
    public boolean matches(Map<String, String> params, String method, String uri) {
        return true;
    }
}
