/*
 * Marker type for the handlers that GetRouter accepts; it adds no methods.
 */
package app.router.handler;

public interface GetRouteHandler extends RouteHandler {
}
