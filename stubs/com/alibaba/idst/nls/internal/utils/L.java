// Stand-in for Alibaba NLS (speech recognition SDK) log helper; forwards to android.util.Log when on.
package com.alibaba.idst.nls.internal.utils;

import android.util.Log;

public final class L {
    private static final String TAG = "NLS";
    public static boolean enabled = true;

    private L() {
    }

    public static void d(String msg) { if (enabled) Log.d(TAG, msg); }
    public static void i(String msg) { if (enabled) Log.i(TAG, msg); }
    public static void e(String msg) { if (enabled) Log.e(TAG, msg); }
    public static void e(String msg, Throwable e) { if (enabled) Log.e(TAG, msg, e); }
}
