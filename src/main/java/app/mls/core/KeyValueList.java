package app.mls.core;

import android.net.Uri;

import java.util.HashMap;

/**
 * A script URL split into its path (without the query) and its query parameters, which it holds
 * by name.
 */
public class KeyValueList extends HashMap<String, String> {
    public final String path;

    public KeyValueList(String url) {
        int query = url.indexOf('?');
        path = query < 0 ? url : url.substring(0, query);
        if (query >= 0) {
            Uri uri = Uri.parse("x:/?" + url.substring(query + 1));
            for (String name : uri.getQueryParameterNames()) {
                put(name, uri.getQueryParameter(name));
            }
        }
    }

    /**
     * The lowest app version the page needs, from its "requiredVersion" parameter; 0 when the URL
     * names none or the value is not a number.
     */
    public int requiredVersion() {
        try {
            String value = get("requiredVersion");
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
