/*
 * Adapts the location client's callback for a script caller. Each onLocation call bundles its
 * arguments with the stored result map and script function into a LocationResultRunnable. That
 * runnable is posted through MainThreadHandler.post2, and when it runs it fills the map and
 * invokes the function.
 */
package app.share.callback;

import android.location.Location;

import java.util.Map;

import app.location.client.LocaterType;
import app.location.client.LocationCallback;
import app.location.client.ResultCode;
import app.executor.MainThreadHandler;
import app.mls.core.ScriptFunction;

public final class LocationCallbackListener implements LocationCallback {
    public final Map map;
    public final ScriptFunction callback;

    @Override
    public final void onLocation(Location location, boolean isCached, ResultCode resultCode, LocaterType provider) {
        Map map = this.map;
        ScriptFunction callback = this.callback;
        // Nothing is written to the map here; all writes happen later, when the posted runnable
        // runs.
        MainThreadHandler.post2(new LocationResultRunnable(resultCode, map, location, isCached, provider, callback));
    }

    public LocationCallbackListener(Map map, ScriptFunction callback) {
        this.map = map;
        this.callback = callback;
    }
}
