/*
 * Contract for a key-value store with an info record, plus two requests that turn string maps into
 * strings and may throw JSONException.
 */
package app.fdt.model;

import java.util.HashMap;

public interface FdtDataSource {
    FdtInfo getInfo();

    void put(String key, String value);

    void clear();

    String requestGet(HashMap<String, String> params) throws org.json.JSONException;

    String requestJson(HashMap<String, String> jsonParams) throws org.json.JSONException;
}
