/*
 * Gets a single location fix per request from the Baidu location SDK and reports it through a
 * LocationCallback. Each getLocationBy call builds a new LocationClient. startRequest then stores
 * a RequestToken and a RequestHolder under the caller's id in two concurrent maps and starts the
 * client. The holder receives the fix, stops its client and answers the callback unless its token
 * has been cancelled. removeRequest and stop mark tokens cancelled and drop map entries.
 * notifyCancelled sends a cancel result to a holder already stored for an id.
 */
package app.location.baidu;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.galravan.mdlog.MDLog;

import e.a.d.b.location.BaseLocationClient;
import app.location.client.LocaterType;
import app.location.client.LocationCallback;
import app.location.client.ResultCode;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaiduLocationClient extends BaseLocationClient {
    /**
     * Both maps use the caller's request id as key. requests holds the cancel flag, and
     * requestHolders holds the listener that owns the client and callback.
     */
    public Map<Object, RequestToken> requests = new ConcurrentHashMap<>();
    public Map<Object, RequestHolder> requestHolders = new ConcurrentHashMap<>();

    public BaiduLocationClient(Context context) {
        super(context);
    }

    @Override
    public void stop() {
        // Marking each token cancelled makes pending holders drop their fixes. The clients
        // themselves are not stopped here; each holder stops its own client when its first
        // callback arrives.
        for (Map.Entry<Object, RequestToken> entry: requests.entrySet()) {
            if (null != entry)
                entry.getValue().cancelled = true;
        }
        requests.clear();
        requestHolders.clear();
    }

    @Override
    public LocaterType getLocaterType() {
        return LocaterType.BAIDU;
    }

    @Override
    public void removeRequest(Object id) {
        if (null == id)
            return;
        // The token is removed first. If none is stored for this id, the holder entry is left
        // untouched.
        RequestToken token = requests.remove(id);

        if (null != token) {
            try {
                // Once cancelled, the holder's onReceiveLocation still stops the client but
                // returns before calling the callback.
                token.cancelled = true;

                if (null != requestHolders.get(id)) {
                    requestHolders.remove(id);
                }
            } catch (Throwable e) {
                MDLog.printErrStackTrace("BaiduClient", e);
            }
        }
    }

    @Override
    public void getLocationByGps(Object id, LocationCallback listener) {
        MDLog.i("BaiduClient"
                , new StringBuilder("[BaiduClient]getLocationByGPS called in ")
                        .append(BaiduLocationClient.class.getSimpleName())
                        .toString());

        String tempcoor = "gcj02".toLowerCase();
        if (!tempcoor.equals("gcj02") && !tempcoor.equals("bd09")) {
            tempcoor.equals("bd09ll");
        }

        // Device_Sensors is not Battery_Saving, so startRequest turns GPS on for this request. The
        // coordinate type passed on is "gcj02".
        LocationClientOption.LocationMode mode = LocationClientOption.LocationMode.Device_Sensors;
        switch (mode) {
            case Battery_Saving:
            case Device_Sensors:
            case Hight_Accuracy:
            case Offline_First:
                LocationClient client;
                try {
                    client = new LocationClient(context);
                } catch (Exception e) {
                    MDLog.printErrStackTrace(BaiduLocationClient.class.getSimpleName(), e);
                    // When the client cannot be built, any holder registered for this id receives
                    // a cancel result and the request stops here.
                    notifyCancelled(id);
                    return;
                }
                startRequest(client, id, listener, mode, tempcoor);
                return;
            default:
                throw new IllegalArgumentException("Illegal this mode : " + mode);
        }

    }

    @Override
    public void getLocationByNetwork(Object id, LocationCallback listener) {
        MDLog.i("BaiduClient",
                new StringBuilder("[BaiduClient]getLocationByNetwork called in ")
                        .append(BaiduLocationClient.class.getSimpleName())
                        .toString());

        String tempcoor = "gcj02".toLowerCase();
        if (!tempcoor.equals("gcj02") && !tempcoor.equals("bd09")) {
            tempcoor.equals("bd09ll");
        }

        // Battery_Saving makes startRequest call setOpenGps(false), so this request relies on
        // network positioning.
        LocationClientOption.LocationMode mode = LocationClientOption.LocationMode.Battery_Saving;

        switch (mode) {
            case Battery_Saving:
            case Device_Sensors:
            case Hight_Accuracy:
            case Offline_First:
                LocationClient client;
                try {
                    client = new LocationClient(context);
                } catch (Exception e) {
                    MDLog.printErrStackTrace(BaiduLocationClient.class.getSimpleName(), e);
                    notifyCancelled(id);
                    return;
                }
                startRequest(client, id, listener, mode, tempcoor);
                return;
            default:
                throw new IllegalArgumentException("Illegal this mode : " + mode);
        }

    }

    @Override
    public Location getLastKnownLocation() {
        LocationClient client;
        try {
            // A new client is created for each call and is never started; only its cached last fix
            // is read.
            client = new LocationClient(context);
        } catch (Exception e) {
            MDLog.printErrStackTrace(BaiduLocationClient.class.getSimpleName(), e);
            // Without a client there is no last known location, so callers get null.
            return null;
        }
        BDLocation last = client.getLastKnownLocation();
        // A missing fix from the SDK gives null instead of a converted Location.
        return last == null ? null : RequestHolder.toLocation(last);
    }

    /**
     * Registers the request under its id and starts a client with the mode and coordinate type;
     * GPS is opened for every mode but Battery_Saving.
     */
    public final void startRequest(LocationClient client, Object id, LocationCallback listener,
            LocationClientOption.LocationMode mode, String coorType) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(mode);
        option.setCoorType(coorType);
        // GPS is opened for Device_Sensors, Hight_Accuracy and Offline_First, and left off only
        // for Battery_Saving.
        option.setOpenGps(mode != LocationClientOption.LocationMode.Battery_Saving);
        client.setLocOption(option);
        RequestToken token = new RequestToken();
        RequestHolder holder = new RequestHolder();
        holder.callback = listener;
        holder.token = token;
        holder.client = client;
        // A put under an id that is already present replaces the earlier token and holder in the
        // maps without cancelling them.
        requests.put(id, token);
        requestHolders.put(id, holder);
        // The holder is registered before start, so it is attached by the time the client starts
        // delivering fixes.
        client.registerLocationListener(holder);
        client.start();
    }

    public final void notifyCancelled(Object id) {
        // Only a holder already stored under this id is notified, with a null location, false and
        // RESULT_CODE_CANCEL. An unknown id does nothing.
        if (requestHolders.containsKey(id)) {
            RequestHolder h = requestHolders.get(id);

            if (null != h) {
                if (null != h.callback) {
                    h.callback.onLocation(null, false,
                            ResultCode.RESULT_CODE_CANCEL,
                            LocaterType.BAIDU);
                }
            }
        }
    }

    /**
     * The same token object is held in the requests map and by its RequestHolder. removeRequest
     * and stop set the flag, and onReceiveLocation reads it.
     */
    public static class RequestToken {
        public boolean cancelled = false;
    }

    /**
     * Answers the request's callback once: a GPS or network fix as RESULT_CODE_OK, anything else as
     * RESULT_CODE_CANCEL with no location. A cancelled request gets nothing.
     */
    public static class RequestHolder implements BDLocationListener {
        public LocationCallback callback;
        public RequestToken token;
        public LocationClient client;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The client is unregistered and stopped before the cancel check, so it shuts down
            // after its first callback even when no one will be told.
            if (client != null) {
                client.unRegisterLocationListener(this);
                client.stop();
            }
            if (callback == null || (token != null && token.cancelled)) {
                return;
            }
            // A null location is mapped to TypeCriteriaException, so it takes the cancel branch
            // instead of dereferencing null.
            int type = bdLocation == null ? BDLocation.TypeCriteriaException : bdLocation.getLocType();
            if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                callback.onLocation(toLocation(bdLocation), true, ResultCode.RESULT_CODE_OK, LocaterType.BAIDU);
            } else {
                callback.onLocation(null, false, ResultCode.RESULT_CODE_CANCEL, LocaterType.BAIDU);
            }
        }

        static Location toLocation(BDLocation bdLocation) {
            // TypeGpsLocation maps to the GPS provider and anything else maps to the network
            // provider. The SDK's radius becomes the Location's accuracy in meters.
            Location location = new Location(bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
            location.setLatitude(bdLocation.getLatitude());
            location.setLongitude(bdLocation.getLongitude());
            location.setAccuracy(bdLocation.getRadius());
            return location;
        }
    }
}
