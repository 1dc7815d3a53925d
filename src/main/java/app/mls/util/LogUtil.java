package app.mls.util;

import com.galravan.mdlog.MDLog;

/**
 * Log lines of the Lua loading code, tagged with the class of the object that writes them.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(Object owner, String message) {
        MDLog.i(tag(owner), message);
    }

    public static void log(Object owner, Throwable error, String message) {
        MDLog.printErrStackTrace(tag(owner), error, message);
    }

    private static String tag(Object owner) {
        return owner.getClass().getSimpleName();
    }
}
