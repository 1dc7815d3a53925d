/*
 * Routes error and debug output to Android's Log. The static helpers gate stack-trace logging on
 * debugEnabled and forward a level to an optional listener. The shared instance from getInstance
 * logs messages and throwables with no gate.
 */
package app.errorlog;

import android.content.Context;

import android.util.Log;

import app.media.voice.recorder.FileResolver;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static Context appContext = null;

    public static boolean debugEnabled = true;

    public static FileResolver listener;

    /**
     * Does nothing until listener has been assigned; the level is passed through unchanged.
     */
    public static void notifyListener(int level) {
        if (listener != null) {
            listener.setLevel(level);
        }
    }

    /**
     * Renders the full stack trace, causes included, into one string so it reaches Log.e as a
     * single entry; skipped entirely while debugEnabled is false.
     */
    public static void logThrowable(String tag, Throwable throwable) {
        if (debugEnabled) {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();
            Log.e(tag, stackTrace);
        }
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** A debug trace line. */
    public void log(String message) {
        Log.d(TAG, message);
    }

    /** An error worth reporting, as a message. */
    public void report(String message) {
        Log.e(TAG, message);
    }

    /** An error worth reporting, with its stack trace. */
    public void report(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
