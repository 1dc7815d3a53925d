/*
 * Marker type for the handlers that PostRouter accepts; it adds no methods.
 */
package app.router.handler;

public interface PostRouteHandler extends RouteHandler {
}
