package app.core.web.webcache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.router.handler.CloseRouteHandler;
import app.router.handler.GetRouter;
import app.router.handler.PostRouter;
import app.webcache.rule.RequestRule;
import fi.iki.elonen.NanoHTTPD;

/**
 * The web container's local HTTP server: a request the rule matches gets the rule's answer; the
 * others go to the GET or POST router.
 */
public class LocalHttpServer extends NanoHTTPD {

    public final Context context;
    public final RequestRule rule;
    private final GetRouter get = new GetRouter();
    private final PostRouter post = new PostRouter(new CloseRouteHandler());

    public LocalHttpServer(Context context, RequestRule rule, String host, int port) {
        super(host, port);
        this.context = context;
        this.rule = rule;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> params = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(new HashMap<>());
            }
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
        params.putAll(session.getParms());
        String method = session.getMethod().name();
        String uri = session.getUri();
        if (rule != null && rule.matches(params, method, uri)) {
            Response answer = rule.handle(params, method, uri);
            if (answer != null) {
                return answer;
            }
        }
        return session.getMethod() == Method.POST ? post.handle(params, method, uri) : get.handle(params, method, uri);
    }
}
