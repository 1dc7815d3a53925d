/*
 * Builds a JSONObject from a string map of event parameters and sends it, with the event name,
 * through the GrowingIO singleton's track call. The class is exposed to Lua as a static singleton
 * and is reached through the generated wrapper that unpacks the Lua arguments.
 */
package com.ralrarix.mln.kit.wrapper_gio.ud;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@LuaClass(isStatic = true, isSingleton = true)
public class LTRecordManager {
    @LuaBridge
    public static void upload(String eventName, Map<String, String> params) {
        // A null map is treated as empty, so the event is still tracked, with an empty JSON
        // object.
        if (params == null) {
            params = Collections.emptyMap();
        }
        Iterator<String> iterator = params.keySet().iterator();
        String k, v;
        JSONObject jsonObj = new JSONObject();
        try {
            while (iterator.hasNext()) {
                k = iterator.next();
                v = params.get(k);
                jsonObj.put(k, v);
            }
            // Tracking happens only after every pair has been copied; a JSONException thrown by
            // put skips the track call for that event.
            AbstractGrowingIO.getInstance().track(eventName, jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
