package app.cache.task;

import org.json.JSONException;
import org.json.JSONObject;

/** A web package's config.json: its version, build time and name. */
public class ResourceConfig {
    public String versionName;
    public long timestamp;
    public String name;

    public static ResourceConfig parse(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        ResourceConfig config = new ResourceConfig();
        config.versionName = json.optString("version");
        config.timestamp = json.optLong("timestamp");
        config.name = json.optString("name");
        return config;
    }
}
