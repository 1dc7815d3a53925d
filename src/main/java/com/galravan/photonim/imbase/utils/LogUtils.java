package com.galravan.photonim.imbase.utils;

import com.galravan.mdlog.MDLog;

/** The IM module's debug log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String msg) {
        MDLog.d("IM", msg);
    }

    public static void log(String tag, String msg) {
        MDLog.d(tag, msg);
    }
}
