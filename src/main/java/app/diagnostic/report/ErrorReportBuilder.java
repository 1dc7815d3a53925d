package app.diagnostic.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the error reports of the web container's diagnostics.
 */
public final class ErrorReportBuilder {
    private ErrorReportBuilder() {
    }

    /** {"tag", "code", "timeout"}: what timed out, the error code and the timeout in milliseconds. */
    public static String buildError(String tag, String code, long timeoutMs) {
        try {
            return new JSONObject().put("tag", tag).put("code", code).put("timeout", timeoutMs).toString();
        } catch (JSONException e) {
            return code;
        }
    }
}
