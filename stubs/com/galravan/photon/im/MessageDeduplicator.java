// Stand-in for the Photon IM SDK's MessageDeduplicator: the ids of messages already delivered, and the
// signed-in session the SDK's API calls read (user id, token, custom host, env type).
package com.galravan.photon.im;

import java.util.HashSet;
import java.util.Set;

public final class MessageDeduplicator {
    private static final Set<String> seen = new HashSet<>();
    private static volatile String userId = "";
    private static volatile String token = "";
    /** No custom host or env type is configured by the app, so the defaults stand. */
    private static final String customHost = "";
    private static final int envType = 0;

    private MessageDeduplicator() {
    }

    /** True when the id was seen before; otherwise records it and returns false. */
    public static synchronized boolean isDuplicate(String id) {
        return !seen.add(id);
    }

    public static synchronized void remove(String id) {
        seen.remove(id);
    }

    public static String getUserId() {
        return userId;
    }

    public static String getToken() {
        return token;
    }

    public static String getCustomHost() {
        return customHost;
    }

    public static int getEnvType() {
        return envType;
    }

    static void setSession(String user, String tokenValue) {
        userId = user == null ? "" : user;
        token = tokenValue == null ? "" : tokenValue;
    }
}
