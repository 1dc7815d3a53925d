/*
 * Looks up the installed version name of a package through the application context held by
 * LuaUtils. It returns an empty string when that context is null or the lookup fails.
 */
package app.pkg.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ixlato.util.LuaUtils;

public class PackageVersionHelper {

    public static String getVersionName(String pkgName) {
        final Context context = LuaUtils.applicationContext;
        if (context == null) {
            return "";
        }
        PackageInfo pinfo = null;
        try {
            // 获取包管理器
            final PackageManager pm = context.getPackageManager();
            // Flags 0 request no extra package data. An uninstalled package throws
            // NameNotFoundException, which is logged under tag "h".
            pinfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.getMessage();
            LuaUtils.logStackTraceTag("h");
        } catch (Exception e1) {
            e1.getMessage();
            LuaUtils.logStackTraceTag("h");
        } catch (Throwable e1) {
            LuaUtils.logStackTraceTag("h");
        }
        // Any caught failure leaves pinfo null, so callers get an empty string instead of an
        // exception.
        return pinfo != null ? pinfo.versionName : "";
    }

}
