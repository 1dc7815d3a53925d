package app.fep;

import org.json.JSONObject;

/**
 * Receives the downgraded URL with its params object, or the exception on failure.
 */
public interface FepCallback {
    /**
     * 降级策略回调
     * @param url           降级后URL
     * @param response      params 对象
     */
    void onResult(String url, JSONObject response);

    /**
     * 异常回调
     */
    void onError(Exception exception);
}
