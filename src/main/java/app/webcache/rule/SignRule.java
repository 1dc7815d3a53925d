/*
 * Matches requests whose sign parameter differs from LocalServerHost.sign and answers them with
 * 401, so a match means rejection.
 */
package app.webcache.rule;

import android.text.TextUtils;

import java.util.Map;

import app.core.web.webcache.LocalServerHost;
import fi.iki.elonen.NanoHTTPD;

public class SignRule implements RequestRule {
    @Override
    public boolean matches(Map<String, String> params, String method, String uri) {
        // A missing parameter yields null, which matches unless the expected sign is also null.
        String sign = params.get("sign");
        return !TextUtils.equals(sign, LocalServerHost.sign);
    }

    @Override
    public NanoHTTPD.Response handle(Map<String, String> params, String method, String uri) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.UNAUTHORIZED, "text/plain", "sign not right!");
    }

}
