// Stand-in for China Unicom's one-tap login SDK (xiaowo). There is no carrier gateway here: every access
// code request is refused (resultCode "1") on the main looper.
package com.unicom.xiaowo.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class UniAuthHelper {
    private static final UniAuthHelper INSTANCE = new UniAuthHelper();

    private Context context;
    private String appId;
    private String appSecret;

    public static UniAuthHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void getAccessCode(int timeoutMs, ResultListener listener) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("resultCode", "1");
            reply.put("resultMsg", "no China Unicom data connection");
        } catch (JSONException ignored) {
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(reply.toString()));
        }
    }
}
