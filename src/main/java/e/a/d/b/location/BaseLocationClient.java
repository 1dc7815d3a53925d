/*
 * Turns one location request into parallel GPS and network lookups, which subclasses implement,
 * and waits on a background task for the first result. requestLocation starts each wanted source
 * under a key derived from the caller's key. The first source callback to fire records its result,
 * cancels both sources through removeRequest and wakes the waiting task through a shared lock. The
 * task then picks a fix and reports it to the caller and to the SupervisionCallback bean, and in a
 * finally block cancels the keys and calls stop. getLastKnownLocation is a separate synchronous
 * path that reads cached fixes from the system LocationManager.
 */
package e.a.d.b.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import app.base.DataLinkUtils;
import app.supervision.SupervisionCallback;
import app.executor.TaskExecutor;
import app.log.Logger;
import app.location.client.LocaterType;
import app.location.client.LocationCallback;
import app.location.client.LocationRequest;
import app.location.client.LocationSource;
import app.location.client.Locater;
import app.location.client.LocationClient;
import app.location.client.ResultCode;
import e.a.d.b.error.NetworkUnavailableException;
import app.bean.container.BeanContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseLocationClient implements Locater {
  /**
   * Null until getLastKnownLocation creates it on first use.
   */
  public LocationManager locationManager;
  public Context context;

  public BaseLocationClient(Context context) {
    this.context = context;
  }

  /**
   * Rebuilds the same two keys that requestLocation registers, the caller's key string with GPS or
   * NETWORK appended. It is called from each source callback and again from the worker task, so
   * removeRequest can run several times for one key.
   */
  public static void cancelForKey(BaseLocationClient locater, String key) {
    Logger.getInstance().logInfo("Base client cancel " + key);
    locater.removeRequest(key + LocationSource.GPS);
    locater.removeRequest(key + LocationSource.NETWORK);
  }

  /**
   * Throws before the permission check when no network is available. Without permission the
   * callback is answered synchronously; otherwise it is answered from the executor task.
   */
  @Override public void requestLocation(Object key, LocationRequest request, final LocationCallback callback) throws Exception {
    if (!DataLinkUtils.isNetworkAvailable()) {
      throw new NetworkUnavailableException("当前网络不可用，请检查");
    }
    int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    boolean permissionGranted = permission == PackageManager.PERMISSION_GRANTED;
    if (!permissionGranted) {
      // No source is started, and fromNetwork is false only for the Google locater type.
      callback.onLocation(null, getLocaterType() == LocaterType.GOOGLE ? false : true, ResultCode.RESULT_CODE_FAILED, getLocaterType());
      return;
    }
    // Copy-on-write lists, because source callbacks append while the worker task reads; an entry
    // is null when a source reports no fix.
    final List<Location> networkLocations = new CopyOnWriteArrayList<>();
    final List<Location> gpsLocations = new CopyOnWriteArrayList<>();
    // For key "k" the sub-requests are "k" followed by GPS and "k" followed by NETWORK.
    final String gpsKey = key.toString() + LocationSource.GPS;
    final String networkKey = key.toString() + LocationSource.NETWORK;
    final String requestKey = key.toString();
    final Object lock = new Object();
    // A source runs only when asked for by name or by BOTH; if one fails to start, the error is
    // logged and the other still starts.
    if (LocationSource.NETWORK == request.source || LocationSource.BOTH == request.source) {
      try {
        getLocationByNetwork(networkKey, new LocationCallback() {
          @Override public void onLocation(Location location, boolean fromNetwork, ResultCode code, LocaterType locaterType) {
            // Any first result, even null, cancels both sources and wakes the worker, so the other
            // source's fix is not awaited.
            networkLocations.add(location);
            if (networkLocations.size() > 0) {
              try {
                cancelForKey(BaseLocationClient.this, requestKey);
              } catch (Throwable throwable) {
                Logger.getInstance().logError(throwable);
              }
              synchronized (lock) {
                lock.notify();
              }
            }
          }
        });
      } catch (Throwable throwable) {
        Logger.getInstance().logError(throwable);
      }
    }
    if (LocationSource.GPS == request.source || LocationSource.BOTH == request.source) {
      try {
        getLocationByGps(gpsKey, new LocationCallback() {
          @Override public void onLocation(Location location, boolean fromNetwork, ResultCode code, LocaterType locaterType) {
            gpsLocations.add(location);
            if (gpsLocations.size() > 0) {
              try {
                cancelForKey(BaseLocationClient.this, requestKey);
              } catch (Exception e) {
                Logger.getInstance().logError(e);
              }
              synchronized (lock) {
                lock.notify();
              }
            }
          }
        });
      } catch (Throwable throwable) {
        Logger.getInstance().logError(throwable);
      }
    }
    // The lock is held for the whole task except during wait, so a callback's notify blocks until
    // the worker is waiting or finished.
    TaskExecutor.submit(2, new Runnable() {
      @Override public void run() {
        SupervisionCallback.SupervisionAct locationAction = SupervisionCallback.SupervisionAct.ACT_LOCATION;
        ResultCode errorCode = ResultCode.RESULT_CODE_FAILED;
        synchronized(lock) {
          boolean fromNetwork = getLocaterType() == LocaterType.GOOGLE ? false : true;
          try {
            // Returns on the first notify or after config.locationTimeoutMs milliseconds, whichever comes
            // first. It is skipped when a callback has already arrived before this point.
            if (networkLocations.size() <= 0 && gpsLocations.size() <= 0) {
              lock.wait(LocationClient.config.locationTimeoutMs);
            }
            // GPS wins over network when both arrived, and within a source the last non-null fix
            // added is used.
            Location location = lastNonNull(gpsLocations);
            if (location == null) {
              location = lastNonNull(networkLocations);
            }
            // Example: with BOTH requested and only a null network result, both lists hold no
            // usable fix, so failure is reported and the supervision bean gets a null map.
            if (location == null) {
              callback.onLocation(null, fromNetwork, errorCode, getLocaterType());
              BeanContainer.getBean(SupervisionCallback.class).onSupervisionAct(locationAction, null);
            } else {
              callback.onLocation(location, fromNetwork, ResultCode.RESULT_CODE_OK, getLocaterType());
              Map<String, String> map = new HashMap<>();
              map.put("lat", location.getLatitude() + "");
              map.put("lng", location.getLongitude() + "");
              BeanContainer.getBean(SupervisionCallback.class).onSupervisionAct(locationAction, map);
            }
          } catch (Exception e) {
            Logger.getInstance().logError(e);
            callback.onLocation(null, fromNetwork, errorCode, getLocaterType());
          } finally {
            // Runs on every outcome, so sources still running after a timeout are cancelled before
            // the subclass's stop.
            BaseLocationClient.cancelForKey(BaseLocationClient.this, requestKey);
            BaseLocationClient.this.stop();
          }
        }
      }
    });
  }

  /**
   * Returns the newer of the cached GPS and network fixes by getTime, with GPS winning ties. It
   * returns null without permission or when neither provider has a fix. Example: GPS at 1000 and
   * network at 2000 returns network.
   */
  @Override public Location getLastKnownLocation() {
    int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    boolean permissionGranted = permission == PackageManager.PERMISSION_GRANTED;
    if (!permissionGranted) {
      return null;
    }
    if (locationManager == null) {
      locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
    Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    Logger.getInstance().logInfo("getLastKnowLocation gps location is null? : " + (gpsLocation == null));
    Logger.getInstance().logInfo("getLastKnowLocation network location is null? : " + (networkLocation == null));
    if (gpsLocation == null && networkLocation == null) {
      return null;
    }
    if (gpsLocation == null && networkLocation != null) {
      return networkLocation;
    }
    if (gpsLocation != null && networkLocation == null) {
      return gpsLocation;
    }
    if (gpsLocation != null && networkLocation != null) {
      if (gpsLocation.getTime() > networkLocation.getTime()) {
        Logger.getInstance().logInfo("getBetterLocation-> gps is better");
        return gpsLocation;
      } else if (gpsLocation.getTime() < networkLocation.getTime()) {
        Logger.getInstance().logInfo("getBetterLocation-> network is better");
        return networkLocation;
      } else {
        return gpsLocation;
      }
    } else {
      return null;
    }
  }

  /**
   * Scans backwards and skips nulls, so [A, null] gives A; an empty or all-null list gives null.
   */
  private static Location lastNonNull(List<Location> locations) {
    for (int i = locations.size() - 1; i >= 0; i--) {
      if (locations.get(i) != null) {
        return locations.get(i);
      }
    }
    return null;
  }

  /**
   * Implementations should register the lookup under key so that cancelForKey's removeRequest
   * finds it; anything they throw is logged by requestLocation.
   */
  public abstract void getLocationByNetwork(Object key, LocationCallback callback);

  public abstract void getLocationByGps(Object key, LocationCallback callback);
}
