// Stand-in for the maker's resource downloader SDK log helper: printf-style messages to android.util.Log.
package com.talvetra.resdownloader.log;

import android.util.Log;

public final class MLog {
    private MLog() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void printErrStackTrace(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }
}
