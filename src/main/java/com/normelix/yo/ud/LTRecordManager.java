/*
 * Sends a named analytics event with string parameters to the GrowingIO tracker. It copies each
 * entry with a non-null key into a JSONObject and tracks it under eventName.
 */
package com.normelix.yo.ud;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

@LuaClass(isStatic=true)
@MLN(type=MLN.Type.Static)
public class LTRecordManager {

    @LuaBridge
    public static void upload(String eventName, Map<String, String> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null map still sends the event, with an empty JSONObject.
            if(params!=null){
                for (String key : params.keySet()) {
                    // Entries with a null key are skipped; a null value is passed to
                    // JSONObject.put as it is.
                    if (key != null) {
                        jsonObject.put(key,params.get(key));
                    }
                }
            }
            // Any JSONException from building the object skips the track call for that event.
            AbstractGrowingIO.getInstance().track(eventName,jsonObject);
        } catch (JSONException e) {
            Intrinsics.checkNotNull(e.getMessage());
        }
    }
}
