package com.galravan.authlib;

import app.core.util.CoreUtil;
import login.api.AuthConfig;
import login.api.BaseAuthProvider;
import login.api.LoginCallback;
import login.api.NumberCallback;

/**
 * Front of the one-tap carrier login: init picks the provider of the SIM's carrier (CMCC, Telecom
 * or Unicom) for the configured keys, and the number and token requests go to it. Results come
 * back through the callbacks on the main looper.
 */
public final class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    private BaseAuthProvider provider;

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    /**
     * The chosen provider's ISP type (1 CMCC, 2 Telecom, 3 Unicom), or -1 when no carrier can be
     * used.
     */
    public synchronized int init(AuthConfig config) {
        provider = config == null ? null : CoreUtil.INSTANCE.pickOperatorProvider(config);
        if (provider == null) {
            return -1;
        }
        return provider.init(config);
    }

    /**
     * Fetches the masked phone number; nothing is asked before a successful init.
     */
    public synchronized void offerNumber(NumberCallback callback, long timeout) {
        if (provider != null) {
            provider.offerNumber(callback, timeout);
        }
    }

    /**
     * Fetches the login token; nothing is asked before a successful init.
     */
    public synchronized void loginAuth(LoginCallback callback) {
        if (provider != null) {
            provider.loginAuth(callback);
        }
    }
}
