package app.share.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON of the QQ SDK's result strings.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static JSONObject parse(String text) throws JSONException {
        return new JSONObject(text);
    }
}
