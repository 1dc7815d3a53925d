// Stand-in for the Alipay SDK's pay task. No Alipay app or service here: every order answers
// resultStatus "6001" (not paid, cancelled) and nothing is charged.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;
    private boolean loading;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        loading = showLoading;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not installed");
        dismissLoading();
        return result;
    }

    public void dismissLoading() {
        loading = false;
    }

    public String getVersion() {
        return "";
    }
}
