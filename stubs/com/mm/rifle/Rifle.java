// Stand-in for the maker's Rifle crash SDK: keeps the app id, user, device settings and the reported
// exceptions; an uncaught Java crash goes to the strategy's callback and then to the previous handler. Uploads nothing.
package com.mm.rifle;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class Rifle {
    private static Context context;
    private static String appId;
    private static boolean debug;
    private static UserStrategy strategy;
    private static String userId;
    private static String androidId;
    private static boolean canReadMacAddress;
    private static final List<Throwable> reported = new ArrayList<>();

    private Rifle() {
    }

    public static void init(Context ctx, String id, boolean isDebug) {
        init(ctx, id, isDebug, new UserStrategy.Builder().build());
    }

    public static synchronized void init(Context ctx, String id, boolean isDebug, UserStrategy userStrategy) {
        boolean first = context == null;
        context = ctx;
        appId = id;
        debug = isDebug;
        strategy = userStrategy;
        canReadMacAddress = userStrategy != null && userStrategy.isCanReadMacAddress();
        if (first) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                CrashCallback cb = strategy == null ? null : strategy.getCrashCallback();
                if (cb != null) {
                    cb.onCrashStart(CrashType.JAVA, stackOf(e));
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
    }

    public static void setUserId(String id) { userId = id; }
    public static String getUserId() { return userId; }
    public static void setAndroidId(String id) { androidId = id; }
    public static String getAndroidId() { return androidId; }
    public static void setCanReadMacAddress(boolean can) { canReadMacAddress = can; }
    public static boolean isCanReadMacAddress() { return canReadMacAddress; }
    public static String getAppId() { return appId; }
    public static boolean isDebug() { return debug; }

    public static synchronized void reportException(Throwable e) {
        reported.add(e);
        if (debug) {
            Log.w("Rifle", "reported", e);
        }
    }

    public static synchronized List<Throwable> getReportedExceptions() {
        return new ArrayList<>(reported);
    }

    private static String stackOf(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
