/*
 * Holds a lazily created singleton that caches device coordinates. getPosition reuses the cache
 * once both values are nonzero; otherwise, with both location permissions, it reads the network or
 * GPS provider's last fix, or posts a main-thread listener that fills the same Coordinates object
 * later, returning without waiting.
 */
package location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class LocationHelper {
  /**
   * Created on the first getInstance call; later calls ignore their context argument.
   */
  public static LocationHelper instance;
  public Context appContext;
  /**
   * Returned by reference, so callers holding it see the listener's later in-place updates.
   */
  public Coordinates position = new Coordinates();
  // Set while a location listener is registered; read and written only on the main thread.
  private boolean listening;
  public LocationHelper(Context application){
    this.appContext = application.getApplicationContext();
  }

  public static LocationHelper getInstance(Context application){
    if (instance == null){
      instance = new LocationHelper(application);
    }
    return instance;
  }

  public Coordinates getPosition() {
    // A zero in either axis counts as no fix, e.g. latitude 0.0 with longitude 30.5 still queries
    // the system.
    if (position.latitude != 0f && position.longitude != 0f){
      return position;
    }
    // If either permission is missing, the current, possibly all-zero, position comes back
    // unchanged.
    if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED) {
      return position;
    } else {
      LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
      if (locationManager == null){
        return position;
      }
      List<String> providers = locationManager.getAllProviders();
      if (providers == null){
        return position;
      }
      String providerName;
      // The network provider is preferred when both exist; with neither, nothing is fetched.
      if (providers.contains(LocationManager.NETWORK_PROVIDER)){
        providerName = LocationManager.NETWORK_PROVIDER;
      } else if (providers.contains(LocationManager.GPS_PROVIDER)){
        providerName = LocationManager.GPS_PROVIDER;
      } else {
        return position;
      }
      final LocationManager finalLocationManager = locationManager;
      final String finalProviderName = providerName;
      // A cached fix fills position at once, narrowed from double to float.
      Location location = locationManager.getLastKnownLocation(providerName);
      if (location!= null){
        position.longitude = (float) location.getLongitude();
        position.latitude = (float) location.getLatitude();
      } else {// get location by location listener
        // Posting to the main looper runs the listener callbacks there; this call returns before
        // any update arrives.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @SuppressLint("MissingPermission")
          @Override
          public void run() {
            // Repeated calls before a fix arrives register only one listener.
            if (listening){
              return;
            }
            listening = true;
            // Updates come at most every 1000 ms or 1 metre, but the listener removes itself after
            // its first non-null fix.
            finalLocationManager.requestLocationUpdates(finalProviderName, 1000L, 1.0f, new LocationListener() {
              @Override
              @Instrumented
              public void onLocationChanged(Location location) {
                // Reports the callback to the GrowingIO agent before handling it.
                VdsAgent.onLocationChanged(this, location);
                if (location != null){
                  position.longitude = (float) location.getLongitude();
                  position.latitude = (float) location.getLatitude();
                  // Clearing the flag after removal lets a later call register a new listener.
                  finalLocationManager.removeUpdates(this);
                  listening = false;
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
            });
          }
        });
      }
    }
    return position;
  }

  /**
   * A new instance starts at 0,0, which getPosition treats as unset.
   */
  public static class Coordinates {
    public float longitude;
    public float latitude;
  }

}
