/*
 * Holds one range of a download: its from, now and to positions, its URL and its index. toJson
 * turns it into a JSONObject, which RangeJsonConverter stores.
 */
package app.download.db;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRange {
    public String cookieName;
    public String cookieValue;
    public long from;
    public int index;
    public boolean needCoo;
    public long now;
    public long to;
    public String url;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", this.url);
            json.put("index", this.index);
            json.put("from", this.from);
            json.put("now", this.now);
            json.put("to", this.to);
            // Stored as 1 or 0. RangeJsonConverter reads back only 1 as true.
            json.put("needCoo", this.needCoo ? 1 : 0);
        } catch (JSONException ignore) {
        }
        return json;
    }

    public DownloadRange() {
    }
}
