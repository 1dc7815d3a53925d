/*
 * Implements the provider against the CtAuth SDK. init sets up the SDK once, optionally with
 * CtTraceLogger, and offerNumber runs requestPreLogin, whose JSON reply yields the number plus
 * accessCode and gwAuth codes kept in fields. loginAuth makes no network call and only posts those
 * stored codes as the token result, so offerNumber has to succeed first. Each number reply is
 * posted through the base handler and then logged, with codes and number stripped when the reply
 * parses.
 */
package login.telecom;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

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

public class CtAuthProvider extends BaseAuthProvider {

    public boolean initialized = false;
    public Context context;
    public String appId;
    public long startTime;
    public String accessCode;
    public String authCode;

    private void init(Context context, String appId, String appKey, String appSecret, boolean log) {
        // Later calls keep the first context, appId and SDK setup even if the config changed.
        if (!initialized)//初始化只需执行一次
        {
            initialized = true;
            this.context = context.getApplicationContext(); // 初始化时传入Application
            this.appId = appId;
            // 初始化接口，log 为 true 时传入日志回调
            if (log) {
                CtAuth.getInstance().init(this.context, appKey, appSecret, new CtTraceLogger(this));
            } else {
                CtAuth.getInstance().init(this.context, appKey, appSecret, null);
            }
        }
    }

    @Override
    public int init(AuthConfig config) {
        super.init(config);
        // ctAppId and ctAppSecret go to the SDK as key and secret; traceLogEnabled decides whether
        // trace output is routed to CtTraceLogger.
        this.init(config.context, config.appId, config.ctAppId, config.ctAppSecret, config.traceLogEnabled);
        return getISPType();

    }

    @Override
    public int getISPType() {
        return 2;
    }

    @Override
    public void loginAuth(LoginCallback callback) {
        loginCallback = callback;
        // Delegates with 8000, which the two-argument form ignores.
        this.loginAuth(callback, 8000);
    }

    @Override
    public void offerNumber(NumberCallback callback) {
        numberCallback = callback;
        this.offerNumber(callback, 8000);
    }

    @Override
    public void loginAuth(LoginCallback callback, long callbackTimeout) {
        loginCallback = callback;

        // Makes no request and ignores callbackTimeout. It reports failure while either code is
        // still empty, as before any successful number fetch.
        LoginResult result = new LoginResult();
        result.token = authCode;
        result.success = !TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(accessCode);
        result.accessCode = accessCode;
        // Posted through the handler, so the callback runs later on the main thread even though no
        // request was made.
        notifyToken(result);
    }

    @Override
    public void offerNumber(NumberCallback callback, long callbackTimeout) {
        numberCallback = callback;

        CtSetting setting = new CtSetting();//超时时间设置
        // The long timeout is cast to int for all three limits; 8000 stays 8000, but values past
        // Integer.MAX_VALUE wrap.
        setting.setConnTimeout((int) callbackTimeout);
        setting.setReadTimeout((int) callbackTimeout);
        setting.setTotalTimeout((int) callbackTimeout);
        startTime = System.currentTimeMillis();
        CtAuth.getInstance().requestPreLogin(setting, new ResultListener() {
            @Override
            public void onResult(String result) {
                String.format("login:%s", result);
                OfferNumberResult offerNumberResult = new OfferNumberResult();
                // An empty or null reply fails with a fixed description before any parsing.
                if (TextUtils.isEmpty(result)) {
                    offerNumberResult.success = false;
                    offerNumberResult.desc = "未知错误";
                    notifyOfferNumber(offerNumberResult);
                    reportLog(CtAuthProvider.this, 1, offerNumberResult.success, offerNumberResult.desc);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt gives 0 when result is missing or not numeric, so such a reply is
                    // handled as success and then rests on data.
                    int res = object.optInt("result");//0成功
                    offerNumberResult.resultCode = String.valueOf(res);
                    if (res == 0) {
                        JSONObject data = object.optJSONObject("data");
                        // A zero result without a data object still fails; the raw reply is logged
                        // since there is no data to strip.
                        if (data == null) {
                            offerNumberResult.success = false;
                            offerNumberResult.desc = "获取失败";
                            notifyOfferNumber(offerNumberResult);
                            reportLog(CtAuthProvider.this, 1, offerNumberResult.success, result);
                            return;
                        }
                        offerNumberResult.success = true;
                        // Stored for loginAuth and getRequestBodyMap; a later failed request
                        // leaves these values in place.
                        accessCode = data.optString("accessCode");
                        authCode = data.optString("gwAuth");
                        offerNumberResult.securityPhone = data.optString("number");
                        notifyOfferNumber(offerNumberResult);
                        reportLog(CtAuthProvider.this, 1, offerNumberResult.success, toLogString(object));

                    } else {
                        offerNumberResult.success = false;
                        offerNumberResult.desc = object.optString("msg");
                        notifyOfferNumber(offerNumberResult);
                        reportLog(CtAuthProvider.this, 1, offerNumberResult.success, toLogString(object));
                    }
                } catch (JSONException e) {
                    // Unparseable text fails and is logged raw, as there is no object to redact.
                    offerNumberResult.success = false;
                    offerNumberResult.desc = "json格式错误";
                    notifyOfferNumber(offerNumberResult);
                    reportLog(CtAuthProvider.this, 1, offerNumberResult.success, result);
                }

            }
        });

    }

    public static void reportLog(CtAuthProvider provider, int stage, boolean success, String log) {

        // Number requests report stage 1; the interval runs from the startTime set in offerNumber.
        LogReporter.INSTANCE.report(stage, provider.appId,
                "10000", success, log, System.currentTimeMillis() - provider.startTime);
    }

    /**
     * Redacts a copy, removing the codes and number only from the nested data object; a copy
     * failure gives an empty log.
     */
    private static String toLogString(JSONObject object) {
        try {
            JSONObject copy = new JSONObject(object.toString());
            JSONObject data = copy.optJSONObject("data");
            if (data != null) {
                data.remove("accessCode");
                data.remove("gwAuth");
                data.remove("number");
            }
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public Map<String, String> getRequestBodyMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appid", appId);
        // Both codes are null until a number request succeeds.
        map.put("access_code", accessCode);
        map.put("auth_code", authCode);
        map.put("source", "10000");//电信
        return map;
    }


}
