/*
 * Holds one lazily created Logger and passes messages on to MDLog: errors with their stack trace,
 * info and warnings under the tag applog, and debug under a tag the caller gives.
 */
package app.log;

import com.galravan.mdlog.MDLog;

import app.util.MiscUtils;

@Deprecated
public class Logger {

    public static Logger instance;

    @Deprecated
    public Logger() {
    }

    public static Logger getInstance() {

        // The null test is repeated inside the lock so two threads that both saw null still create
        // only one instance.
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {

                    instance = new Logger();
                }
            }
        }

        return instance;
    }

    public void logError(Throwable throwable) {

        MDLog.printErrStackTrace("applog", throwable, "%s", "applog");

    }

    public void logInfo(Object message) {

        // A null message is logged as the text null instead of throwing.
        MDLog.i("applog", MiscUtils.newBuilderOf("").append(message != null ? message.toString() : "null").append("").toString());
    }

    public void logWarn(Object message) {

        MDLog.w("applog", MiscUtils.newBuilderOf("").append(message != null ? message.toString() : "null").append("").toString());
    }

    public void logDebug(String tag, Object msg) {

        MDLog.d(tag, MiscUtils.newBuilderOf("").append(msg != null ? msg.toString() : "null").append("").toString());
    }

}
