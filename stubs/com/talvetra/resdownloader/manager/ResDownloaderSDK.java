// Stand-in for the maker's resource downloader SDK (CV model/resource packages). It keeps the settings the app
// gives it (context, device uid, app version, business type, download settings, start time) and records its
// start; no resource is fetched (no network).
package com.talvetra.resdownloader.manager;

import android.content.Context;

public final class ResDownloaderSDK {
    public static Context context;
    public static String uid;
    public static String versionName = "";
    public static int versionCode;
    public static String businessType = "";
    public static boolean useMdns;
    public static Object primaryDownloadSetting;
    public static Object secondaryDownloadSetting;
    public static Object tertiaryDownloadSetting;
    /** An int setting the app passes (240); the SDK's use of it is not rebuilt. */
    public static int settingValue;
    public static long startTime;
    public static boolean enabled;
    public static boolean started;

    private ResDownloaderSDK() {
    }

    /** Starts the downloader for this app once it is enabled. */
    public static synchronized void init(Context ctx) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        started = enabled;
    }
}
