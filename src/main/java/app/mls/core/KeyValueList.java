package app.mls.core;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A script URL split into its path (without the query) and its query parameters.
 */
public class KeyValueList {
    public final String path;
    private final Map<String, String> params = new LinkedHashMap<>();

    public KeyValueList(String url) {
        int query = url.indexOf('?');
        path = query < 0 ? url : url.substring(0, query);
        if (query >= 0) {
            Uri uri = Uri.parse("x:/?" + url.substring(query + 1));
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
    }

    /** The value of a query parameter, or null. */
    public String get(String key) {
        return params.get(key);
    }
}
