// Stand-in for the Photon push SDK's package check (util.PackageUtil): whether a package is installed.
package com.galravan.photon.push.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.context.AppContext;

public final class PackageUtil {
    private PackageUtil() {
    }

    public static boolean isInstalled(String packageName) {
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
