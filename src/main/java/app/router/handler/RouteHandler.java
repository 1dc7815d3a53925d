/*
 * Handler contract: matches decides whether a handler is tried, and handle may return null to let
 * a router try the next handler.
 */
package app.router.handler;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

public interface RouteHandler {

    boolean matches(Map<String, String> params, String method, String uri);
    NanoHTTPD.Response handle(Map<String, String> params, String method, String uri);
}
