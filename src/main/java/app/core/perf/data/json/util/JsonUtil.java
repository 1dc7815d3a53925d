/*
 * Shares one Gson that also writes null fields, and parses JSON into a given class with it.
 */
package app.core.perf.data.json.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonUtil {
    public static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .create();

    static {
        new GsonBuilder().create();
    }

    /**
     * A null string gives null; malformed JSON throws Gson's JsonSyntaxException.
     */
    public static <T> T fromJson(String str, Class<T> mClass) {
        return GSON.fromJson(str, mClass);
    }
}
