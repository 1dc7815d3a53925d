// Stand-in for China Mobile's one-tap login SDK (quick login). There is no carrier gateway here: every
// number or token request is refused (resultCode "200010", not a China Mobile data connection), answered on the main looper.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;

    private final Context context;
    private long overTime = 8000;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public long getOverTime() {
        return overTime;
    }

    /** The SDK's network check: operatortype "0" (none of the three carriers), networktype "0". */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("operatortype", "0");
            json.put("networktype", "0");
        } catch (JSONException ignored) {
        }
        return json;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        refuse(listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        refuse(listener);
    }

    private void refuse(TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            reply.put("resultCode", "200010");
            reply.put("desc", "no China Mobile data connection");
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(reply));
    }
}
