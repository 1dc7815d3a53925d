/*
 * Implements the provider against the carrier's AuthnHelper SDK. init sets up the helper once,
 * offerNumber and loginAuth set the helper timeout, stamp startTime and start an SDK call, and the
 * two TokenListener fields turn the SDK's JSON reply into a result that is posted through the base
 * handler and then reported to LogReporter with sensitive fields stripped. A successful login
 * keeps the token so getRequestBodyMap can send it with appId.
 */
package login.cmcc;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.galravan.authbase.LoginResult;

import login.api.AuthConfig;
import login.api.BaseAuthProvider;
import login.api.LoginCallback;
import login.api.NumberCallback;
import login.api.OfferNumberResult;
import login.log.LogReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CmccAuthProvider extends BaseAuthProvider {

    public Context context;
    public AuthnHelper authnHelper;
    public boolean initialized;
    public String appId;
    public String appKey;
    public String appSecret;
    public String token;
    /**
     * Written by the caller thread and read by the SDK callback to compute the logged interval;
     * number and login requests share it, so overlapping calls report from the later start.
     */
    public volatile long startTime;

    private int init(Context context, String appId, String appKey, String appSecret) {
        // appId is not checked here, so a null appId passes and ends up in the log and request
        // map.
        if (context == null || appKey == null || appSecret == null) {
            throw new IllegalStateException("check context or appId or appkey,may be null");
        }
        // Only the first call takes effect; later calls keep the first context, ids and helper and
        // just return the type.
        if (!initialized) {
            this.context = context.getApplicationContext();
            this.initialized = true;
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.authnHelper = AuthnHelper.getInstance(this.context);
            this.authnHelper.setOverTime(8000);
        }
        return getISPType();
    }

    @Override
    public int init(AuthConfig config) {
        super.init(config);
        // cmAppId and cmAppKey land in the appKey and appSecret fields that every SDK call sends.
        return this.init(config.context, config.appId, config.cmAppId, config.cmAppKey);
    }

    @Override
    public void loginAuth(LoginCallback callback) {
        loginCallback = callback;
        this.loginAuth(callback, 8000);
    }

    @Override
    public void offerNumber(NumberCallback callback) {
        numberCallback = callback;
        this.offerNumber(callback, 8000);
    }


    @Override
    public void loginAuth(LoginCallback callback, long callbackTimeout) {
        this.loginCallback = callback;
        this.authnHelper.setOverTime(callbackTimeout);
        this.startTime = System.currentTimeMillis();
        this.authnHelper.loginAuth(appKey, appSecret, loginListener);
    }

    @Override
    public void offerNumber(NumberCallback callback, long callbackTimeout) {
        numberCallback = callback;
        this.authnHelper.setOverTime(callbackTimeout);
        this.startTime = System.currentTimeMillis();
        authnHelper.getPhoneInfo(appKey, appSecret, offerNumberListener);
    }

    @Override
    public int getISPType() {
        return 1;
    }

    /**
     * Stage 1 marks number requests and 2 login requests; the interval is measured from the latest
     * startTime.
     */
    public static void reportLog(CmccAuthProvider provider, int stage, boolean success, String log) {
        LogReporter.INSTANCE.report(stage, provider.appId,
                "10086", success, log, System.currentTimeMillis() - provider.startTime);
    }

    /**
     * Redacts a copy so the token and securityphone fields are not sent in the log; if copying
     * fails the log text is empty.
     */
    private static String toLogString(JSONObject json) {
        try {
            JSONObject copy = new JSONObject(json.toString());
            copy.remove("token");
            copy.remove("securityphone");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public TokenListener offerNumberListener = new TokenListener() {

        @Override
        public void onGetTokenComplete(JSONObject jObj) {
            String.format("offerNumber:%s", jObj == null ? null : jObj.toString());
            OfferNumberResult result = new OfferNumberResult();
            if (jObj != null) {
                result.resultCode = jObj.optString("resultCode");
                // Only resultCode 103000 counts as success; any other code, including a missing
                // one read as an empty string by optString, takes the failure branch.
                if ("103000".equals(result.resultCode)) {
                    result.success = true;
                    result.securityPhone = jObj.optString("securityphone");
                    notifyOfferNumber(result);
                    reportLog(CmccAuthProvider.this, 1, true, toLogString(jObj));
                } else {
                    result.success = false;
                    result.desc = jObj.optString("resultDesc");
                    // Falls back to the desc field when resultDesc is missing or empty, since
                    // optString gives an empty string for absent keys.
                    if (TextUtils.isEmpty(result.desc)) {
                        result.desc = jObj.optString("desc");
                    }
                    notifyOfferNumber(result);
                    reportLog(CmccAuthProvider.this, 1, false, toLogString(jObj));
                }
            } else {
                result.success = false;
                result.desc = "jObj is null";
                notifyOfferNumber(result);
                reportLog(CmccAuthProvider.this, 1, false, result.desc);
            }
        }
    };
    public TokenListener loginListener = new TokenListener() {

        @Override
        public void onGetTokenComplete(JSONObject jsonObject) {
            String.format("onGetTokenComplete:%s", jsonObject == null ? null : jsonObject.toString());
            LoginResult result = new LoginResult();
            if (jsonObject != null) {
                result.resultCode = jsonObject.optString("resultCode");
                if ("103000".equals(result.resultCode)) {
                    result.success = true;

                    result.token = jsonObject.optString("token");
                    // Kept for getRequestBodyMap; a failed login leaves the earlier token in
                    // place.
                    token = result.token;
                    notifyToken(result);
                    reportLog(CmccAuthProvider.this, 2, true, toLogString(jsonObject));
                } else {
                    result.success = false;
                    // Failure text comes from authTypeDes only, unlike the number path's two
                    // fallbacks.
                    result.desc = jsonObject.optString("authTypeDes");
                    notifyToken(result);
                    reportLog(CmccAuthProvider.this, 2, false, toLogString(jsonObject));
                }
            } else {
                result.success = false;
                result.desc = "jsonobject is null";
                notifyToken(result);
                reportLog(CmccAuthProvider.this, 2, false, result.desc);
            }

        }
    };

    @Override
    public Map getRequestBodyMap() {
        HashMap<String, String> map = new HashMap<>();
        // token is null until a login succeeds; the map is built fresh on each call.
        map.put("token", token);
        map.put("appid", appId);
        map.put("source", "10086");//移动
        return map;
    }
}
