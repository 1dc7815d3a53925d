// Stand-in for the Photon push SDK's app identity helper (util.KeystoreUtils): the app's package name
// and the SHA-1 of its signing certificate, in upper-case hex ("" when it cannot be read).
package com.galravan.photon.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import app.context.AppContext;

public final class KeystoreUtils {
    private KeystoreUtils() {
    }

    public static String getPackageName() {
        Context context = AppContext.getContext();
        return context == null ? "" : context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static String getKeystoreSha1() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
