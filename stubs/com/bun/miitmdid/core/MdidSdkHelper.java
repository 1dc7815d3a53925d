// Stand-in for the MSA OAID SDK (msaoaidsec). There is no vendor id service here: a certificate is taken
// when it is not blank, and InitSdk reports "device not supported" (1008612) without calling the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_INFO_RESULT_DELAY = 1008614;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static String cert;
    private static long globalTimeout;

    private MdidSdkHelper() {
    }

    public static boolean InitCert(Context context, String certPem) {
        if (certPem == null || certPem.trim().isEmpty()) {
            return false;
        }
        cert = certPem;
        return true;
    }

    public static void setGlobalTimeout(long timeoutMs) {
        globalTimeout = timeoutMs;
    }

    public static long getGlobalTimeout() {
        return globalTimeout;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (cert == null) {
            return INIT_ERROR_CERT_ERROR;
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
