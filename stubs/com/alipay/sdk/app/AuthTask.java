// Stand-in for the Alipay SDK's auth task. No Alipay app here: every auth answers resultStatus "6001"
// (not authorised).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not installed");
        return result;
    }

    public void dismissLoading() {
    }
}
