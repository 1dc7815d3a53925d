/*
 * Reports whether any network known to a ConnectivityManager is currently in the CONNECTED state.
 */
package app.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class NetworkUtils {

    public static final int NONE = 0;

    static {
        Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    }
    public static boolean isConnected(ConnectivityManager cm){
        NetworkInfo[] networkInfos;
        // A null array or any exception from the query is treated as offline rather than passed
        // on.
        try {
            networkInfos = cm.getAllNetworkInfo();
            if (networkInfos == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        final int size = networkInfos.length;
        for (int i = 0; i < size; i++) {
            // The first connected network of any type is enough.
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
