/*
 * Collects device identifiers and the stored web user agent into a map and passes the map straight
 * to a Lua callback.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.storage.kv.KvFacade;
import app.mls.core.ScriptFunction;
import app.net.util.DeviceIdUtil;
import app.media.WebUserAgentHolder;

import java.util.HashMap;

@LuaClass(
        isStatic = false
)
@MLN(type = MLN.Type.Normal)
public class LTDeviceManager {

    @LuaBridge
    public void getDeviceInfo(ScriptFunction callback) {

        HashMap<String , String> deviceInfo = new HashMap<>();

        deviceInfo.put("androidid", DeviceIdUtil.INSTANCE.getAndroidId());
        deviceInfo.put("imei", DeviceIdUtil.INSTANCE.getImei());
        deviceInfo.put("nativeUA", WebUserAgentHolder.NEW_YO.getValue());
        // The OAID comes from key-value storage, and is empty when nothing is stored under that
        // key.
        deviceInfo.put("oaid", KvFacade.getString("MLN_KIT_OAID" , ""));

        callback.invoke(deviceInfo);

    }

}
