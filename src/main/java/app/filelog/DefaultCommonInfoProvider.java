package app.filelog;

import android.os.Build;

/**
 * Common info when the app gives none: the device model and Android version.
 */
public class DefaultCommonInfoProvider extends CommonInfoProvider {
    @Override
    public String getInfo() {
        return Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
