// Stand-in for the Photon push SDK's notification model (notification.MoNotify): what a push
// notification shows and where it leads; passed in intents as a Serializable or as JSON.
package com.galravan.photon.push.notification;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class MoNotify implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id = "";
    public String title = "";
    public String text = "";
    public String action = "";
    public String channelId = "";
    public String pkg = "";

    public static MoNotify fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        MoNotify notify = new MoNotify();
        notify.id = o.optString("id");
        notify.title = o.optString("title");
        notify.text = o.optString("text");
        notify.action = o.optString("action");
        notify.channelId = o.optString("channelId");
        notify.pkg = o.optString("pkg");
        return notify;
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id);
            o.put("title", title);
            o.put("text", text);
            o.put("action", action);
            o.put("channelId", channelId);
            o.put("pkg", pkg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
