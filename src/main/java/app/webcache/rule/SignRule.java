package app.webcache.rule;

import android.text.TextUtils;

import java.util.Map;

import app.web.kit.server.LocalServerHost;
import p.a.a.a;
import p.a.a.a.n_2;

public class SignRule implements RequestRule {
    @Override
    public boolean matches(Map<String, String> params, String method, String uri) {
        String sign = params.get("sign");
        // Matches when sign differs from expectedSign, including when it is missing.
        // TextUtils.equals treats two nulls as equal.
        return !TextUtils.equals(sign, LocalServerHost.expectedSign);
    }

    @Override
    public n_2 handle(Map<String, String> params, String method, String uri) {
        return a.c(n_2.c.UNAUTHORIZED, "text/plain", "sign not right!");
    }

}
