package app.avatar.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.context.AppContext;
import app.media.util.AppUtils;

import java.io.File;

/**
 * Reads the version and label from the package manager and the channel from the installed APK's
 * signing block.
 */
public class AppInfoImpl implements AppInfo {

    /**
     * The same placeholder app id the log set-up in AppLaunchApplication uses.
     */
    @Override
    public String getAppID() {
        return "YOUR_APP_ID";
    }

    /**
     * Null when the APK carries no channel entry.
     */
    @Override
    public String getChannel() {
        return AppUtils.readApkChannelId(new File(AppContext.getContext().getApplicationInfo().sourceDir));
    }

    @Override
    public String getVersionName() {
        return packageInfo().versionName;
    }

    @Override
    public int getVersionCode() {
        return packageInfo().versionCode;
    }

    @Override
    public String getAppName() {
        Context context = AppContext.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
