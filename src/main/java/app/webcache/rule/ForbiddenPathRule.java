/*
 * Rejects requests whose URI is not among the paths listed in the shared ConnectionRegistry,
 * answering them with a 403 plain-text response.
 */
package app.webcache.rule;

import app.core.web.webcache.ConnectionRegistry;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class ForbiddenPathRule implements RequestRule {
    @Override
    public boolean matches(Map<String, String> params, String method, String uri) {
        ConnectionRegistry registry = ConnectionRegistry.getInstance();
        // Locks the registry so the lookup cannot overlap other code that changes paths under the
        // same lock.
        synchronized (registry) {
            return !registry.paths.contains(uri);
        }
    }

    @Override
    public NanoHTTPD.Response handle(Map<String, String> params, String method, String uri) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FORBIDDEN, "text/plain", "this local server is not for your business!");
    }

}
