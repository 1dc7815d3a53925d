package app.base.mls;

import com.galravan.mdlog.MDLog;

import org.luaj.vm2.Globals;

import app.base.mls.log.LogLevel;

/**
 * Where the Lua bridges log to and where their errors go when the state that raised them has no
 * error listener of its own (see {@link ErrorReporter}).
 */
public final class ScriptEnvironment {

    /** The bridges' log. */
    public interface Logger {
        void debug(String tag, String message);

        void info(String tag, String message);

        void error(String tag, Throwable error, String message);
    }

    /** Takes the errors reported for a state; globals may be null. */
    public interface ErrorSink {
        void onError(LogLevel level, Throwable error, Globals globals);
    }

    /** Writes to MDLog. */
    public static Logger logger = new Logger() {
        @Override
        public void debug(String tag, String message) {
            MDLog.d(tag, message);
        }

        @Override
        public void info(String tag, String message) {
            MDLog.i(tag, message);
        }

        @Override
        public void error(String tag, Throwable error, String message) {
            MDLog.e(tag, message);
            MDLog.printErrStackTrace(tag, error);
        }
    };

    /** Null until the host sets one; reported errors are then only logged. */
    public static ErrorSink defaultSink;

    private ScriptEnvironment() {
    }
}
