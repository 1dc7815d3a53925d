package app.fdt.task;

import com.galravan.mdlog.MDLog;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.fdt.FDTException;
import app.http.DownloadManager2;

/**
 * 向 FDT 服务申请某个 mac 地址的调试端的 token
 */
public final class FdtTokenTask<V> implements Callable {
    public final String mac;
    private static final String TAG = "FDTManager";
    private static final String GET_TOKEN = "api/getToken";

    public FdtTokenTask(String mac) {
        this.mac = mac;
    }

    /**
     * Only ec == 0 counts as success; the token comes from data.token.
     */
    @Override
    public Object call() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "getToken");
        params.put("mac_address", mac);
        return request(GET_TOKEN, params, "token");
    }

    /** Posts params to the FDT api; a result with ec other than 0 fails with its em, else data's field is the result. */
    static String request(String api, HashMap<String, String> params, String field) throws Exception {
        String resultStr = DownloadManager2.getInstance().getHttpHandler().post(FdtUploadTokenTask.url(api), params, null);
        MDLog.d(TAG, "sendFDTRequest " + api + " resultStr:" + resultStr);
        JSONObject resultObj = new JSONObject(resultStr);
        if (resultObj.optInt("ec", -1) != 0) {
            throw new FDTException(resultObj.optString("em", "未找到绑定的FDT客户端"));
        }
        JSONObject data = resultObj.optJSONObject("data");
        return data == null ? "" : data.optString(field);
    }
}
