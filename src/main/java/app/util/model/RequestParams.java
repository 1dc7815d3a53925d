/*
 * Bundles an action name with its parameter map. The map reference is stored as given, not copied.
 */
package app.util.model;

import java.util.Map;

public class RequestParams {
    public final String action;
    public final Map<String, String> params;

    public RequestParams(String action, Map<String, String> params) {
        this.action = action;
        this.params = params;
    }
}
