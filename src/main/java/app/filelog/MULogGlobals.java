/*
 * Static state shared by the whole logging library: init fills these fields from MULogConfig, and
 * the other classes read them directly. The debug helpers print to MDLog under the "MULog" tag
 * only while debugEnabled is true.
 */
package app.filelog;

import android.content.Context;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MULogGlobals {
    public static boolean debugEnabled;
    public static Context appContext;
    public static String appKey;
    public static String appVersion;
    public static LogWriter logWriter;
    public static CommonInfoProvider commonInfoProvider;
    public static MULogConfig.StrategyConfig strategy;
    public static MULogConfig.FileConfig fileConfig;
    public static LogUploader uploader;

    public static Gson gson;

    /**
     * Maps business name to business and is filled by init; the static block creates it, so it is
     * never null.
     */
    public static Map<String, LogBusiness>
            businesses;

    public static volatile boolean initialized;


    /**
     * Dereferences fileConfig, so it must only run after init stored a non-null fileStrategy.
     */
    public static boolean isRealtimeEnabled() {
        return fileConfig.isRealtimeEnabled();
    }

    static {

        businesses = new HashMap<>();
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            MDLog.d("MULog", message);
        }

    }

    public static void logWarn(String message) {
        if (debugEnabled) {
            MDLog.w("MULog", message);
        }

    }

    public static void logError(String message) {
        if (debugEnabled) {
            MDLog.e("MULog", message);
        }

    }

    public static void logException(Throwable e) {
        if (debugEnabled) {
            MDLog.printErrStackTrace("MULog", e);
        }

    }


    /**
     * Throws NullPointerException when strategy is null and otherwise returns true; callers use it
     * as an assertion.
     */
    public static boolean isReady() {
        Objects.requireNonNull(strategy);
        return true;
    }
}
