// Stand-in for the QQ OpenSDK: the app id (and, after a login, the token) a share request carries.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
