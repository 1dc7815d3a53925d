// Stand-in for com.coloros.mcssdk.mode.CommandMessage of OPPO's push SDK: the answer to a command
// (register, aliases, tags, accounts, push time, status): its command code, result code and content.
package com.coloros.mcssdk.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommandMessage extends BaseMode {
    public int command;
    public int responseCode;
    public String content;

    /**
     * The entries of content, a JSON array (or an object holding it under type), each read as
     * idKey and nameKey; empty when content cannot be read.
     */
    public static List<SubscribeResult> parseToSubscribeResultList(String content, String type, String idKey, String nameKey) {
        List<SubscribeResult> results = new ArrayList<>();
        if (content == null) {
            return results;
        }
        try {
            String text = content.trim();
            JSONArray array = text.startsWith("{") ? new JSONObject(text).optJSONArray(type) : new JSONArray(text);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    results.add(new SubscribeResult(item.optString(idKey), item.optString(nameKey)));
                }
            }
        } catch (JSONException e) {
            // unreadable content gives no entries
        }
        return results;
    }
}
