/*
 * Adapts the AMap SDK to the base client's two-source flow. Each getLocationBy call builds a new
 * AMapLocationClient whose AmapListener wraps the caller's callback. It stores both under the
 * request key in two parallel maps and starts repeating updates every 3000 ms: the GPS path in
 * device-sensor mode, the network path in battery-saving mode. removeRequest and stop unregister,
 * stop and destroy the stored clients and drop them from the maps.
 */
package e.a.d.b.location.amap;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.log.Logger;
import app.location.client.DefaultLocationEventLogger;
import app.location.client.LocationCallback;
import app.location.client.LocationClient;
import app.location.client.LocaterType;
import app.location.client.ResultCode;
import e.a.d.b.location.BaseLocationClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AmapLocationProvider extends BaseLocationClient {
  /**
   * With a null callback, results are only logged.
   */
  public static class AmapListener implements AMapLocationListener {

    public LocationCallback callback;

    public AmapListener(LocationCallback callback) {
      this.callback = callback;
    }

    @Override @Instrumented public void onLocationChanged(AMapLocation amapLocation) {
      VdsAgent.onLocationChanged(this, amapLocation);
      // Error code 0 counts as success; any other code sends a null fix with CANCEL, which the
      // base client stores as a null entry.
      if (amapLocation.getErrorCode() == 0) {
        Logger.getInstance().logInfo("[AMAP]onReceiveLocation Amap locate success "
            + amapLocation.getLatitude() + ", "
            + amapLocation.getLongitude() + ", "
            + amapLocation.getAccuracy());
        // Only latitude, longitude and accuracy are copied, into a Location tagged with the
        // network provider whichever mode produced it.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(amapLocation.getLatitude());
        location.setLongitude(amapLocation.getLongitude());
        location.setAccuracy(amapLocation.getAccuracy());
        if (callback != null) {
          // A fix from a mock provider is passed on with the MONI result code instead of OK.
          ResultCode errorCode = amapLocation.isFromMockProvider() ? ResultCode.RESULT_CODE_MONI_LOCATIONSET : ResultCode.RESULT_CODE_OK;
          callback.onLocation(location, true, errorCode, LocaterType.AMAP);
        }
        ((DefaultLocationEventLogger) LocationClient.config.eventLogger).logResultType(LocaterType.AMAP.code, amapLocation.getLocationType());
      } else {
        //定位失败
        if (callback != null) {
          callback.onLocation(null, false, ResultCode.RESULT_CODE_CANCEL, LocaterType.AMAP);
        }
        // Logs -1 under the AMap code and the SDK error code under the AMap code plus 1000; both
        // casts need config.eventLogger to be a DefaultLocationEventLogger.
        Logger.getInstance().logInfo("[AMAP]onReceiveLocation amap locate failed");
        ((DefaultLocationEventLogger) LocationClient.config.eventLogger).logResultType(LocaterType.AMAP.code, -1);
        ((DefaultLocationEventLogger) LocationClient.config.eventLogger).logResultType(LocaterType.AMAP.code + 1000, amapLocation.getErrorCode());
      }
    }
  }

  /**
   * Concurrent maps, because removal runs from SDK callbacks through cancelForKey and from the
   * base client's executor task.
   */
  public Map<Object, AMapLocationClient> clients = new ConcurrentHashMap<>();
  public Map<Object, AmapListener> listeners = new ConcurrentHashMap<>();

  public AmapLocationProvider(Context context) {
    super(context);
  }

  @Override public LocaterType getLocaterType() {
    return LocaterType.AMAP;
  }

  /**
   * A null key is ignored. A key with a client but no listener only loses its map entry and logs a
   * warning. Teardown errors are logged, not thrown.
   */
  @Override public void removeRequest(Object key) {
    if (key == null) {
      return;
    }
    AMapLocationClient client = clients.remove(key);
    if (client != null) {
      try {
        if (listeners.get(key) != null) {
          client.unRegisterLocationListener(listeners.get(key));
          listeners.remove(key);
          client.stopLocation();
          client.onDestroy();
        } else {
          Logger.getInstance().logWarn("[AMAP]warning: AmapLocater cancelAllListener not cancel " + key);
        }
      } catch (Throwable ex) {
        Logger.getInstance().logError(ex);
      }
    }
  }

  /**
   * Covers every key, logging each entry's error so the rest still run, then empties both maps.
   */
  @Override public void stop() {
    for (Map.Entry<Object, AMapLocationClient> entry : clients.entrySet()) {
      if (entry != null) {
        try {
          if (entry.getValue() != null) {
            try {
              if (listeners.get(entry.getKey()) != null) {
                entry.getValue().unRegisterLocationListener(listeners.get(entry.getKey()));
              }
              entry.getValue().stopLocation();
              entry.getValue().onDestroy();
            } catch (Throwable t) {
              Logger.getInstance().logError(t);
            }
          } else {
            Logger.getInstance().logWarn("[AMAP]warning: AmapLocater cancelAllListener not cancel All");
          }
        } catch (Throwable ex) {
          Logger.getInstance().logError(ex);
        }
      }
    }
    clients.clear();
    listeners.clear();
  }

  @Override public void getLocationByGps(Object key, LocationCallback callback) {
    Logger.getInstance().logInfo("[AMAP]getLocationByGPS called in AmapLocater");
    try {
      AMapLocationClient client = new AMapLocationClient(context);
      AmapListener amapListener = new AmapListener(callback);
      client.setLocationListener(amapListener);
      // Runs after the new client is built but before it is stored, so an older request under the
      // same key is torn down first.
      removeRequest(key);
      clients.put(key, client);
      listeners.put(key, amapListener);
      AMapLocationClientOption option = new AMapLocationClientOption();
      option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
      option.setNeedAddress(false);
      option.setOnceLocation(false);
      option.setWifiActiveScan(true);
      option.setMockEnable(false);
      option.setInterval(3000);
      client.setLocationOption(option);
      client.startLocation();
    } catch (Exception e) {
      // Before the listener is stored (the client failed to build) the callback is told directly.
      if (listeners.containsKey(key)) {
        notifyFailure(key);
      } else if (callback != null) {
        callback.onLocation(null, false, ResultCode.RESULT_CODE_CANCEL, LocaterType.AMAP);
      }
    }
  }

  @Override public void getLocationByNetwork(Object key, LocationCallback callback) {
    Logger.getInstance().logInfo("[AMAP]getLocationByNetwork called in AmapLocater");
    try {
      AMapLocationClient client = new AMapLocationClient(context);
      AmapListener amapListener = new AmapListener(callback);
      client.setLocationListener(amapListener);
      removeRequest(key);
      clients.put(key, client);
      listeners.put(key, amapListener);
      AMapLocationClientOption option = new AMapLocationClientOption();
      // Differs from the GPS path only in this battery-saving mode.
      option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
      option.setNeedAddress(false);
      option.setOnceLocation(false);
      option.setWifiActiveScan(true);
      option.setMockEnable(false);
      option.setInterval(3000);
      client.setLocationOption(option);
      client.startLocation();
    } catch (Exception e) {
      // Before the listener is stored (the client failed to build) the callback is told directly.
      if (listeners.containsKey(key)) {
        notifyFailure(key);
      } else if (callback != null) {
        callback.onLocation(null, false, ResultCode.RESULT_CODE_CANCEL, LocaterType.AMAP);
      }
    }
  }

  /**
   * Re-reads the listener and null-checks it because another thread may remove it after
   * containsKey; unknown keys do nothing.
   */
  public final void notifyFailure(Object key) {
    if (listeners.containsKey(key)) {
      AmapListener amapListener = listeners.get(key);
      if (amapListener != null && amapListener.callback != null) {
        amapListener.callback.onLocation(null, false, ResultCode.RESULT_CODE_CANCEL, LocaterType.AMAP);
      }
    }
  }
}
