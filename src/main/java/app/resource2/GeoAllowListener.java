/*
 * Dialog button handler that grants a web page's geolocation request for the origin it was built
 * with.
 */
package app.resource2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class GeoAllowListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoAllowListener(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // Reports the click to the instrumentation agent before acting on it.
        VdsAgent.onClick(this, dialog, which);
        // Passing true twice grants access and asks the WebView to retain that decision for this
        // origin.
        this.callback.invoke(this.origin, true, true);
        MDLog.d("MKUtils", "processWebGeoRequest=====Allow");
    }
}
