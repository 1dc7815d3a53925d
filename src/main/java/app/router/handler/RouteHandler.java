package app.router.handler;

import p.a.a.a.n_2;

import java.util.Map;

/**
 * Routers call matches first and call handle only when it returns true.
 */
public interface RouteHandler {

    boolean matches(Map<String, String> params, String method, String uri);
    n_2 handle(Map<String, String> params, String method, String uri);
}
