/*
 * Marker type for request filters that adds nothing to RouteHandler.
 */
package app.webcache.rule;

import app.router.handler.RouteHandler;

public interface RequestRule extends RouteHandler {

}
