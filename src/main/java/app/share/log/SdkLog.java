package app.share.log;

import com.galravan.mdlog.MDLog;

/**
 * Log of the QQ share and login result handling.
 */
public final class SdkLog {
    private SdkLog() {
    }

    public static void debug(String tag, String message) {
        MDLog.d(tag, message);
    }

    public static void info(String tag, String message) {
        MDLog.i(tag, message);
    }

    public static void warn(String tag, String message) {
        MDLog.w(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        MDLog.printErrStackTrace(tag, error, message);
    }
}
