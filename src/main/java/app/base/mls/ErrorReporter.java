package app.base.mls;

import org.luaj.vm2.Globals;

import app.base.mls.log.LogLevel;

/**
 * Reports errors raised in Lua bridges. Every report is logged; it is then handed to the error
 * listener of the state that raised it, or, when that state has none (or is gone), to
 * {@link ScriptEnvironment#defaultSink}.
 */
public final class ErrorReporter {
    private static final String TAG = "[IxlaTo-Error]";

    private ErrorReporter() {
    }

    public static void report(Throwable error, Globals globals) {
        reportWithLevel(LogLevel.ERROR, error, globals);
    }

    public static void reportWithLevel(LogLevel level, Throwable error, Globals globals) {
        ScriptEnvironment.logger.error(TAG, error, level.name());
        deliver(level, error, globals);
    }

    /** Logged only: no listener or sink hears of it. */
    public static void reportQuietly(Throwable error, Globals globals) {
        ScriptEnvironment.logger.error(TAG, error, LogLevel.WARNING.name());
    }

    /**
     * Reports the error if someone takes it: true when the state's listener or the default sink
     * got it, false when no one did (the caller then throws it).
     */
    public static boolean tryReport(Throwable error, Globals globals) {
        ScriptEnvironment.logger.error(TAG, error, LogLevel.ERROR.name());
        return deliver(LogLevel.ERROR, error, globals);
    }

    private static boolean deliver(LogLevel level, Throwable error, Globals globals) {
        if (globals != null && !globals.isDestroyed() && globals.errorListener != null) {
            globals.errorListener.onError(globals, error);
            return true;
        }
        ScriptEnvironment.ErrorSink sink = ScriptEnvironment.defaultSink;
        if (sink != null) {
            sink.onError(level, error, globals);
            return true;
        }
        return false;
    }
}
