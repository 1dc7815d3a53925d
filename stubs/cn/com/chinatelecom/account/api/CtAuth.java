// Stand-in for China Telecom's one-tap login SDK (CtAuth). The operator type comes from the SIM's operator
// code ("CM", "CT", "CU", or "" when unknown); there is no carrier gateway, so a pre-login is refused
// (result -8001) on the main looper.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    private Context context;
    private String appId;
    private String appSecret;
    private TraceLogger traceLogger;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger traceLogger) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        this.traceLogger = traceLogger;
    }

    public String getOperatorType() {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "";
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CM";
            case "46003": case "46005": case "46011":
                return "CT";
            case "46001": case "46006": case "46009":
                return "CU";
            default:
                return "";
        }
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        if (traceLogger != null) {
            traceLogger.info("CtAuth", "requestPreLogin refused: no carrier gateway");
        }
        JSONObject reply = new JSONObject();
        try {
            reply.put("result", -8001);
            reply.put("msg", "no China Telecom data connection");
        } catch (JSONException ignored) {
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(reply.toString()));
        }
    }
}
