// Stand-in for the maker's MDLog logging SDK (not published): forwards to android.util.Log.
package com.galravan.mdlog;

import android.util.Log;

public final class MDLog {
    private static volatile int level = Log.VERBOSE;

    private MDLog() {
    }

    public static void setDebugMode() {
        level = Log.VERBOSE;
    }

    /** The lowest priority that is printed; 0 prints everything. */
    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void v(String tag, String msg, Object... args) {
        print(Log.VERBOSE, tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    public static void printErrStackTrace(String tag, Throwable t, String format, Object... args) {
        print(Log.ERROR, tag, (format == null ? "" : format(format, args)) + "\n" + Log.getStackTraceString(t));
    }

    public static void printErrStackTrace(String tag, Throwable t) {
        printErrStackTrace(tag, t, null);
    }

    private static void print(int priority, String tag, String msg, Object... args) {
        if (priority >= level) {
            Log.println(priority, String.valueOf(tag), format(msg, args));
        }
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
