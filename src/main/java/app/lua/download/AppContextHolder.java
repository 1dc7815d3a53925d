/*
 * Static holder for the Android Context; AssetInterceptor throws if it was never set.
 */
package app.lua.download;

import android.content.Context;

/**
 * 应用 Context
 */
public final class AppContextHolder {
    public static Context appContext;
}
