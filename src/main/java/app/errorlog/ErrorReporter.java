package app.errorlog;

import android.content.Context;

import app.media.voice.recorder.FileResolver;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorReporter {

    public static Context appContext = null;

    public static boolean debugEnabled = true;

    public static FileResolver listener;

    /**
     * Forwards the level only when a listener is registered; with no listener the call does
     * nothing.
     */
    public static void notifyListener(int level) {
        if (listener != null) {
            listener.setLevel(level);
        }
    }

    public static void logThrowable(String tag, Throwable throwable) {
        if (debugEnabled) {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();
        }
    }

}
