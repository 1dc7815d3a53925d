/*
 * Sends a token upload as a form post and turns the JSON reply into either an empty string or an
 * exception. call() builds the form from the params object, posts it through the shared HTTP
 * handler with no headers and blocks until the reply arrives, then checks the reply's ec code.
 */
package app.fdt.task;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.fdt.FDTException;
import app.fdt.params.FdtUploadTokenParams;
import app.http.DownloadManager2;

/**
 * 上传 token 参数，成功时返回空字符串
 */

public final class FdtUploadTokenTask<V> implements Callable {
    /**
     * Must be non-null, because call() reads its macAddress field directly.
     */
    public final FdtUploadTokenParams registerParams;
    private static final String TAG = "FDTManager";
    private static final String UPLOAD_TOKEN = "api/uploadToken";
    private static final String TYPE_UPLOAD_TOKEN = "uploadToken";

    /** The FDT server's address of an api; the system property yo.fdt.base points it at another server. */
    static String url(String api) {
        // With the property unset, url(UPLOAD_TOKEN) is the default base followed by
        // api/uploadToken. Nothing is inserted between the two, so the base must end with a slash.
        return System.getProperty("yo.fdt.base", "https://fdt.example/") + api;
    }

    public FdtUploadTokenTask(FdtUploadTokenParams registerParams) {
        this.registerParams = registerParams;
    }

    @Override
    public Object call() throws Exception {
        MDLog.d(TAG, ("sendFDTUploadTokenRequest registerParams:" + registerParams));

        // The form holds type every time, mac_address only when it is set, and data with the whole
        // params object as JSON, so a set MAC is sent twice.
        HashMap<String, String> params = new HashMap();
        params.put("type", TYPE_UPLOAD_TOKEN);
        String macAddress = registerParams.macAddress;
        if (macAddress != null) {
            params.put("mac_address", macAddress);
        }
        String data = new Gson().toJson(registerParams);
        if (data != null) {
            params.put("data", data);
        }

        String resultStr = DownloadManager2.getInstance().getHttpHandler().post(url(UPLOAD_TOKEN), params, null);

        MDLog.d(TAG, "sendFDTUploadTokenRequest resultStr:" + resultStr);
        // A reply that is not a JSON object throws JSONException here.
        JSONObject resultObj = new JSONObject(resultStr);
        // A missing ec reads as -1, so only an explicit 0 succeeds. For example, ec 0 returns "",
        // while ec 3 or no ec throws FDTException with em or the built-in message.
        if (resultObj.optInt("ec", -1) != 0) {
            String message = resultObj.optString("em", "未找到绑定的FDT客户端");
            throw new FDTException(message);
        } else {
            return "";
        }
    }
}
