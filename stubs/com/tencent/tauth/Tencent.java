// Stand-in for the QQ OpenSDK entry point. QQ counts as installed when the package manager knows
// com.tencent.mobileqq; the app cannot talk to it here, so every share or publish reports error -6
// (QQ not installed) to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private static Tencent instance;
    private static boolean permissionGranted;
    private final QQToken token;
    private final String authorities;

    private Tencent(String appId, String authorities) {
        this.token = new QQToken(appId);
        this.authorities = authorities;
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        if (instance == null || !instance.token.getAppId().equals(appId)) {
            instance = new Tencent(appId, authorities);
        }
        return instance;
    }

    public static void setIsPermissionGranted(boolean granted, String buildModel) {
        permissionGranted = granted;
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isQQInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
        }
    }
}
