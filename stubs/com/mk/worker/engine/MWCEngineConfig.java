// Stand-in for the maker's MWC web-worker engine configuration: keeps the engine switches, the handlers the host hands
// over and the engine's logging; no worker engine runs behind it.
package com.mk.worker.engine;

import android.content.Context;
import android.util.Log;

public final class MWCEngineConfig {
    public static volatile boolean enabled;
    public static volatile boolean serviceWorkerEnabled;
    public static volatile boolean initialized;
    public static volatile Context appContext;
    // The host's handlers; the engine's own handler types are not part of the stand-in.
    public static volatile Object fesCtxInterface;
    public static volatile Object engineHandler;
    public static volatile Object cookieHandler;
    public static volatile Object localStorage;
    public static volatile Object logHandler;
    public static volatile Object permissionHandler;
    public static volatile Object uncaughtExceptionHandler;
    public static volatile Object webCache;

    private MWCEngineConfig() {
    }

    public static void logI(String tag, Throwable error, String format, Object... args) {
        Log.i(tag, format(format, args), error);
    }

    public static void logW(String tag, Throwable error, String format, Object... args) {
        Log.w(tag, format(format, args), error);
    }

    public static void logE(String tag, Throwable error, String format, Object... args) {
        Log.e(tag, format(format, args), error);
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
