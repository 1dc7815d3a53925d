/*
 * Dialog cancel handler that refuses a web page's geolocation request for its origin.
 */
package app.resource2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.galravan.mdlog.MDLog;

public class GeoDenyListener implements DialogInterface.OnCancelListener {
    public final GeolocationPermissions.Callback callback;

    public final String origin;

    public GeoDenyListener(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Passing true for retain keeps the refusal, so later requests from this origin are
        // answered without asking.
        this.callback.invoke(this.origin, false, true);
        MDLog.d("MKUtils", "processWebGeoRequest=====Dis-Allow");
    }
}
