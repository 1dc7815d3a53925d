package app.webcache.rule;

import app.web.kit.server.ConnectionRegistry;

import java.util.Map;

import p.a.a.a;
import p.a.a.a.n_2;

public class ForbiddenPathRule implements RequestRule {
    @Override
    public boolean matches(Map<String, String> params, String method, String uri) {
        ConnectionRegistry registry = ConnectionRegistry.getInstance();
        synchronized (registry) {
            // Matches, and so forbids, every uri not registered in paths. The registry itself is
            // the lock.
            return !registry.paths.contains(uri);
        }
    }

    @Override
    public n_2 handle(Map<String, String> params, String method, String uri) {
        // Answers with a FORBIDDEN status and a plain-text body.
        return a.c(n_2.c.FORBIDDEN, "text/plain", "this local server is not for your business!");
    }

}
