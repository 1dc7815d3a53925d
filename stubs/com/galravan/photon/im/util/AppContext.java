// Stand-in for the Photon IM SDK's own context holder (util.AppContext): the IM app id the client was
// started with.
package com.galravan.photon.im.util;

public final class AppContext {
    private static volatile String appId = "";

    private AppContext() {
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id == null ? "" : id;
    }
}
