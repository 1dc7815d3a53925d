// Stand-in for the Photon IM SDK's logger (util.ImLogger); forwards to android.util.Log.
package com.galravan.photon.im.util;

import android.util.Log;

public final class ImLogger {
    private ImLogger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
