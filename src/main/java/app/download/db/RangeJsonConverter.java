/*
 * Converts between an array of DownloadRange and the JSON array text kept in the ranges column.
 */
package app.download.db;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RangeJsonConverter {
    public String toJson(DownloadRange[] ranges) {
        // An empty array gives null, not "[]". A null element throws inside the loop and is
        // skipped.
        if (ranges.length > 0) {
            JSONArray array = new JSONArray();
            for (DownloadRange range : ranges) {
                try {
                    array.put(range.toJson());
                } catch (Exception ignore) {

                }
            }
            return array.toString();
        }
        return null;
    }

    public final DownloadRange[] fromJson(String serializedName) throws JSONException {
        if (TextUtils.isEmpty(serializedName)) {
            return null;
        }
        // Non-empty text must be a JSON array of objects, or JSONException reaches the caller.
        // Missing keys take the opt defaults, "" for url and 0 for numbers. For example,
        // [{"to":99}] gives from 0, to 99 and needCoo false.
        JSONArray array = new JSONArray(serializedName);
        DownloadRange[] downloadRanges = new DownloadRange[array.length()];
        for (int i = 0; i < array.length(); i++) {
            DownloadRange range = new DownloadRange();
            JSONObject object = array.getJSONObject(i);
            range.url = object.optString("url");
            range.index = object.optInt("index");
            range.from = object.optLong("from");
            range.now = object.optLong("now");
            range.to = object.optLong("to");
            range.needCoo = object.optInt("needCoo") == 1;
            downloadRanges[i] = range;
        }
        return downloadRanges;
    }

    public RangeJsonConverter() {
    }
}
