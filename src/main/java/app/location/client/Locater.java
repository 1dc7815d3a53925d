/*
 * Contract for one location provider: keyed requests, removal by key, stopping, and last fix.
 */
package app.location.client;

import android.location.Location;

public interface Locater {

    LocaterType getLocaterType();

    void requestLocation(Object object, LocationRequest locationRequest, LocationCallback callback) throws Exception;

    void removeRequest(Object object);

    void stop();

    Location getLastKnownLocation();
}
