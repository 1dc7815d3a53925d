/*
 * Holds one cached outcome: the fix, its result code, provider type and availability.
 */
package app.location.client;

import android.location.Location;

public interface LocationCache {

    class CachedLocation {
        public ResultCode resultCode;
        public LocaterType locaterType;
        public boolean available;
        public Location location;
    }
}
