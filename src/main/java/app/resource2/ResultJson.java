package app.resource2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON object a bridge answers the page with, from parallel key and value arrays.
 */
public final class ResultJson {

    private ResultJson() {
    }

    public static JSONObject create(String[] keys, Object[] values) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            try {
                json.put(keys[i], values[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
