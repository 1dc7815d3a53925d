package app.filelog;

import com.google.gson.JsonObject;

/**
 * Supplies the common info written at the head of every mmfile log file.
 */
public abstract class CommonInfoProvider {

    public abstract String getInfo();

    /**
     * The info text under the key "info".
     */
    public JsonObject getCommonInfo() {
        JsonObject json = new JsonObject();
        json.addProperty("info", getInfo());
        return json;
    }
}
