/*
 * Adapts a location result to a Boolean callback: true once a usable fix has been written to
 * UserLocationCache, false otherwise.
 */
package app.media;

import android.location.Location;

import app.location.client.LocaterType;
import app.location.client.LocationCallback;
import app.location.client.ResultCode;
import app.location.client.UserLocationCache;
import app.ixlato.util.LuaUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LocationCallbackWrapper implements LocationCallback {

    public final Function1<? super Boolean, Unit> callBack;

    public LocationCallbackWrapper(Function1<? super Boolean, Unit> function1) {
        this.callBack = function1;
    }

    @Override
    public final void onLocation(Location location, boolean z, ResultCode resultCode, LocaterType locaterType) {
        Function1<? super Boolean, Unit> callBack = this.callBack;
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        // A cancelled request, or a location that LuaUtils rejects, reports false and leaves the
        // cache untouched.
        if (resultCode == ResultCode.RESULT_CODE_CANCEL || !LuaUtils.isValidLocation(location)) {
            callBack.invoke(Boolean.FALSE);
        } else {
            // The cache is written before the callback, so a callback that reads UserLocationCache
            // sees this fix, stored with z and the locater type's code.
            UserLocationCache.saveUserLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(), z, locaterType.code);
            callBack.invoke(Boolean.TRUE);
        }
    }
}
