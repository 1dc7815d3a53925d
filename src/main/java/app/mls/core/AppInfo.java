/*
 * Caches the app's package name from a static Context on first call, dropping everything from the
 * last ':' on; returns null while appContext is unset.
 */
package app.mls.core;

import android.content.Context;

public class AppInfo {
    public static Context appContext;
    public static String packageName;

    public static String getPackageName() {
        if (appContext == null) {
            return null;
        }

        if (packageName == null) {
            packageName = appContext.getPackageName();
            // keep only the part before the last ':'
            if (packageName.indexOf(":") >= 0) {
                // For example "a.b:push" becomes "a.b".
                packageName = packageName.substring(0, packageName.lastIndexOf(":"));
            }
        }

        return packageName;
    }
}
