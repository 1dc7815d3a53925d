package app.base;

import android.content.Context;
import android.os.Build;

import app.context.AppContext;

/**
 * What the app reports about the device: model, brand, OS version, app version and the ROM.
 */
public class BaseDeviceInfo {
    public static final String model = Build.MODEL;

    public static final String osVersion = Build.VERSION.RELEASE;

    /** Huawei's EMUI, told by its build property. */
    public static final boolean isEmuiRom = !systemProperty("ro.build.version.emui").isEmpty();

    /** ROMs where the security library must not be loaded below O; none is known here. */
    public static final boolean isRestrictedRom = false;

    public static String getModel() {
        return model;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** The app's version name; "" when it cannot be read. */
    public static String getAppVersion() {
        Context context = AppContext.context;
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** EMUI opens its own permission settings page instead of the app details page. */
    public static boolean needsCustomSettingsPage() {
        return isEmuiRom;
    }

    private static String systemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
