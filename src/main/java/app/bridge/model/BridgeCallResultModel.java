/*
 * Carries a callback name and its result text back through the bridge; the constructor stores the
 * result URL-decoded, so a caller passes "a%20b" to get "a b".
 */
package app.bridge.model;

import android.net.Uri;

/**
 * 用作回调返回的结果
 */
public class BridgeCallResultModel {
    public String callback;
    public String result;

    public BridgeCallResultModel(String callback, String result) {
        this.callback = callback;
        // 结果是要经过 encode 的
        this.result = Uri.decode(result);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BridgeCallResultModel{callback='");
        sb.append(callback).append('\'').append(", result='");
        sb.append(result).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
