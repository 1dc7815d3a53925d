package app.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.context.AppContext;

/**
 * The data link: whether a network is up, and the APN content uri the network-type checks read.
 */
public final class DataLinkUtils {
    /** The preferred APN row of the telephony provider. */
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    private DataLinkUtils() {
    }

    /** True when a network is connected; false without a context. */
    public static boolean isNetworkAvailable() {
        Context context = AppContext.context;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the app is built debuggable. */
    public static boolean isDebuggable() {
        Context context = AppContext.context;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
