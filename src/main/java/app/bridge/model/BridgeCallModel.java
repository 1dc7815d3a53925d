/*
 * Represents one call from JavaScript into Android: its namespace, method, serialized params,
 * callback name and creation time, plus a lookup key derived from the call's shape. The
 * constructor reads the JSON params once. It stores their string form, takes the "callback" value,
 * collects the keys into a sorted set and hashes namespace, method and those keys into keyInDb.
 * The constructor never assigns url, bid and result; toString prints them but leaves out
 * timestamp.
 */
package app.bridge.model;

import android.text.TextUtils;

import app.base.Md5Utils;

import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * 关于js和安卓通信的model
 */
public class BridgeCallModel {

    public String url;

    public String bid;

    // namespace and method
    public String namespace;
    public String method;

    // bridge参数
    public String params;

    public String keyInDb;

    public String callback;

    public long timestamp;

    public String result;

    /**
     * A TreeSet keeps the keys in natural string order, so the key order inside the JSON never
     * changes the hash.
     */
    public TreeSet<String> paramsKeySet;

    public BridgeCallModel(String namespace, String method, JSONObject params) {
        this.namespace = namespace;
        this.method = method;
        this.timestamp = System.currentTimeMillis();
        // params must be non-null, since toString is called on it here.
        this.params = params.toString();
        // optString gives an empty string, not null, when params has no "callback" key.
        this.callback = params.optString("callback");

        // 得到params中所有的key
        paramsKeySet = new TreeSet<>();
        Iterator<String> paramsKeys = params.keys();
        while (paramsKeys.hasNext()) {
            String key = paramsKeys.next();
            paramsKeySet.add(key);
        }

        // keyInDb = md5(namespace + method + 倒序的params key)
        if (!paramsKeySet.isEmpty()) {
            String key;
            if (!TextUtils.isEmpty(this.namespace) && !TextUtils.isEmpty(this.method) && !TextUtils.isEmpty(this.params)
                    && paramsKeySet != null && !paramsKeySet.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                builder.append(this.namespace);
                builder.append(this.method);
                // Example: namespace "ui", method "toast", keys {"callback","text"} build
                // "uitoasttextcallback" before hashing.
                Iterator<String> descendingKeys = paramsKeySet.descendingIterator();
                while (descendingKeys.hasNext()) {
                    builder.append(descendingKeys.next());
                }
                // Only key names go into the hash, not their values, so two calls differing only
                // in values share one keyInDb.
                key = Md5Utils.md5(builder.toString().getBytes());
            } else {
                key = null;
            }
            this.keyInDb = key;
        }
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BridgeCallModel{url='");
        sb.append(url).append('\'').append(", bid='");
        sb.append(bid).append('\'').append(", namespace='");
        sb.append(namespace).append('\'').append(", method='");
        sb.append(method).append('\'').append(", params='");
        sb.append(params).append('\'').append(", keyInDb='");
        sb.append(keyInDb).append('\'').append(", callback='");
        sb.append(callback).append('\'').append(", result='");
        sb.append(result).append('\'').append(", paramsKeySet=");
        sb.append(paramsKeySet);
        sb.append('}');
        return sb.toString();
    }
}
