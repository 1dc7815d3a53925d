package app.filelog.extra;

import com.google.gson.JsonObject;

/**
 * Extra fields of one log entry; the file scheduler writes them as one JSON column.
 */
public class LogExtra {
    public final JsonObject values = new JsonObject();

    public JsonObject toJson() {
        return values;
    }
}
