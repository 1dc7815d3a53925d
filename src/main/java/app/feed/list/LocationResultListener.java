/*
 * Receives a location result for FeedListPresenter. A non-cancelled result whose location LuaUtils
 * accepts is saved to UserLocationCache with its accuracy, cache flag and locater code. Its
 * latitude and longitude are copied into the presenter, and the callback gets true. Any other
 * result gives the callback false.
 */
package app.feed.list;

import android.location.Location;

import app.location.client.LocaterType;
import app.location.client.LocationCallback;
import app.location.client.ResultCode;
import app.location.client.UserLocationCache;
import app.ixlato.util.LuaUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LocationResultListener implements LocationCallback {
    public final FeedListPresenter owner;
    public final Function1<? super Boolean, Unit> callback;

    public LocationResultListener(FeedListPresenter owner, Function1<? super Boolean, Unit> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onLocation(Location location, boolean fromCache, ResultCode resultCode, LocaterType locaterType) {
        FeedListPresenter owner = this.owner;
        Function1<? super Boolean, Unit> callback = this.callback;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callBack");
        // Both conditions must hold. A valid location with a cancel code still reports false and
        // leaves the cache and the presenter unchanged.
        if (resultCode != ResultCode.RESULT_CODE_CANCEL && LuaUtils.isValidLocation(location)) {
            UserLocationCache.saveUserLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(), fromCache, locaterType.code);
            owner.latitude = location.getLatitude();
            owner.longitude = location.getLongitude();
            // The callback runs after the presenter's coordinates are set, so it can read the new
            // values.
            callback.invoke(Boolean.TRUE);
        } else {
            callback.invoke(Boolean.FALSE);
        }
    }
}
