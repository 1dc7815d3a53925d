/*
 * Reads fixes from Android's LocationManager for the GPS or network provider and forwards each one
 * to a LocationCallback. Each request wraps its callback in a GoogleLocationListener stored by
 * caller id. Registering under an id first removes any listener already stored there. Fixes keep
 * arriving until removeRequest or stop unregisters the listener, because the listener never
 * unregisters itself.
 */
package app.location.google;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.log.Logger;
import e.a.d.b.location.BaseLocationClient;
import app.location.client.DefaultLocationEventLogger;
import app.location.client.LocationClient;
import app.location.client.LocationSource;
import app.location.client.LocaterType;
import app.location.client.LocationCallback;
import app.location.client.ResultCode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleLocationClient extends BaseLocationClient {
    /**
     * Maps each caller id to the listener registered with LocationManager, so that listener can be
     * passed back to removeUpdates.
     */
    public Map<Object, GoogleLocationListener> requests = new ConcurrentHashMap<>();

    public GoogleLocationClient(Context context) {
        super(context);
        // locationManager comes from the base class and is set here from the system location
        // service. stop and removeRequest check it for null.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void stop() {
        if (locationManager == null)
            return;
        for (Map.Entry<Object, GoogleLocationListener> entry : requests.entrySet()) {
            if (entry != null) {
                GoogleLocationListener listener = entry.getValue();
                if (listener != null) {
                    try {
                        // A failure while unregistering one listener is logged and the loop
                        // continues, so the remaining listeners are still removed and the map is
                        // still cleared.
                        locationManager.removeUpdates(listener);
                    } catch (Throwable t) {
                        Logger.getInstance().logError(t);
                    }
                }
            }
        }
        requests.clear();
    }

    @Override
    public LocaterType getLocaterType() {
        return LocaterType.GOOGLE;
    }

    @Override
    public void removeRequest(Object id) {
        if (id == null)
            return;
        // With no LocationManager, or no listener under this id, nothing is removed. The map entry
        // is dropped even if removeUpdates threw.
        if (locationManager != null) {
            GoogleLocationListener listener = requests.get(id);
            if (listener != null) {
                try {
                    locationManager.removeUpdates(listener);
                } catch (Throwable t) {
                    Logger.getInstance().logError(t);
                }
                requests.remove(id);
            }
        }
    }

    @Override
    public void getLocationByGps(Object id, LocationCallback listener) {
        Logger.getInstance().logInfo(new StringBuilder("[GoogleClient]getLocationByGPS called in ")
                .append(GoogleLocationClient.class.getSimpleName())
                .toString());
        GoogleLocationListener l = new GoogleLocationListener(listener, LocationSource.GPS);
        // Registering a second request under the same id first unregisters the earlier listener,
        // then replaces the map entry.
        removeRequest(id);
        requests.put(id, l);
        // A minimum time of 0 and a minimum distance of 0 ask for every update the provider
        // produces, so the callback can fire many times per request.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, l);
    }

    @Override
    public void getLocationByNetwork(Object id, LocationCallback listener) {
        Logger.getInstance().logInfo(new StringBuilder("[GoogleClient]getLocationByNetwork called in ")
                .append(GoogleLocationClient.class.getSimpleName())
                .toString());

        GoogleLocationListener l = new GoogleLocationListener(listener, LocationSource.NETWORK);
        removeRequest(id);
        requests.put(id, l);
        // Same flow as the GPS request, but on the network provider, and the listener is tagged
        // NETWORK for error reporting.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, l);
    }

    public static class GoogleLocationListener implements LocationListener {
        public LocationCallback listener;
        public LocationSource provider;

        public GoogleLocationListener(LocationCallback listener, LocationSource provider) {
            this.listener = listener;
            this.provider = provider;
        }

        @Override
        public void onLocationChanged(Location location) {
            LocaterType locaterType = LocaterType.GOOGLE;
            // Null locations are ignored without calling the callback.
            if (location != null) {
                try {
                    Logger.getInstance().logInfo("[GoogleClient]google receive a location: " + location.getLatitude()
                            + "," + location.getLongitude() + "," + location.getAccuracy() + "provider: "
                            + location.getProvider());
                    // Every delivered fix is passed through unchanged with false and
                    // RESULT_CODE_OK. Nothing here stops further updates.
                    listener.onLocation(location, false, ResultCode.RESULT_CODE_OK, locaterType);
                } catch (Throwable t) {
                    // If the callback throws, the error is logged and a result type is recorded: 0
                    // for a NETWORK listener, 1 for any other source.
                    Logger.getInstance().logError(t);
                    ((DefaultLocationEventLogger) LocationClient.config.eventLogger).logResultType(locaterType.code,
                            LocationSource.NETWORK != provider ? 1 : 0);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

}
