/*
 * Fills a result map for one location report, hands it to a script callback, then stores the fix
 * in UserLocationCache. The state key gets the result code's own code for cancel and
 * network-disconnected results. It gets 1, plus the location fields from
 * LTLocationManager.fillLocationMap, when LuaUtils.isValidLocation accepts the location, and 0
 * otherwise.
 */
package app.share.callback;

import android.location.Location;

import com.normelix.yo.ud.LTLocationManager;

import java.util.Map;

import app.location.client.LocaterType;
import app.location.client.ResultCode;
import app.location.client.UserLocationCache;
import app.ixlato.util.LuaUtils;
import app.mls.core.ScriptFunction;

public final class LocationResultRunnable implements Runnable {
    public final ResultCode result;
    public final Map map;
    public final Location location;
    public final boolean isCached;
    public final LocaterType provider;
    public final ScriptFunction callback;

    @Override
    public final void run() {
        ResultCode result = this.result;
        Map map = this.map;
        Location location = this.location;
        boolean isCached = this.isCached;
        LocaterType provider = this.provider;
        ScriptFunction callback = this.callback;
        // Cancel and disconnect are checked before validity, so even a valid location adds no
        // location fields for those results.
        if (result == ResultCode.RESULT_CODE_CANCEL) {
            map.put("state", result.code);
        } else if (result == ResultCode.RESULT_CODE_NET_DISCONNECTED) {
            map.put("state", result.code);
        } else if (LuaUtils.isValidLocation(location)) {
            map.put("state", 1);
            LTLocationManager.fillLocationMap(map, location, isCached, result, provider);
        } else {
            map.put("state", 0);
        }
        // The callback gets the very map passed to the constructor, so entries already in it stay
        // unless overwritten above.
        callback.invoke(map);
        // Caching runs after the callback and whatever the state was: even a cancelled result or a
        // location that failed the validity check is saved, as long as both the location and the
        // provider are non-null.
        if (location != null && provider != null) {
            UserLocationCache.saveUserLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(), isCached, provider.code);
        }
    }

    public LocationResultRunnable(ResultCode result, Map map, Location location, boolean isCached, LocaterType provider, ScriptFunction callback) {
        this.result = result;
        this.map = map;
        this.location = location;
        this.isCached = isCached;
        this.provider = provider;
        this.callback = callback;
    }
}
