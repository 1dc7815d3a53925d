package app.location.baidu;

import android.content.Context;
import android.location.Location;

import com.galravan.mdlog.MDLog;

import e.a.d.b.location.BaseLocationClient;
import app.location.client.LocaterType;
import app.location.client.LocationCallback;
import app.location.client.ResultCode;
import e.f.d.d;
import e.f.d.e_2;
import e.f.d.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Location client of type BAIDU that tracks each request by the caller's id, with a cancel token
 * and a callback holder.
 */
public class BaiduLocationClient extends BaseLocationClient {
    /**
     * Both maps use the same request ids as keys. ConcurrentHashMap rejects null keys and values.
     */
    public Map<Object, RequestToken> requests = new ConcurrentHashMap<>();
    public Map<Object, RequestHolder> requestHolders = new ConcurrentHashMap<>();

    public BaiduLocationClient(Context context) {
        super(context);
    }

    @Override
    public void stop() {
        // Tokens are flagged before the maps are cleared, so any code still holding a token sees
        // the request as cancelled.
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
        // A null id is ignored here; a ConcurrentHashMap lookup would throw on it.
        if (null == id)
            return;
        RequestToken token = requests.remove(id);

        if (null != token) {
            try {
                token.cancelled = true;

                // The holder is dropped only when a token existed for this id.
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

        e_2.c mode = e_2.c.Device_Sensors;
        switch (mode) {
            case Battery_Saving:
            case Device_Sensors:
            case Hight_Accuracy:
            case Offline_First:
                try {
                    new d(context);
                } catch (Exception e) {
                    MDLog.printErrStackTrace(BaiduLocationClient.class.getSimpleName(), e);
                    // When d cannot be built, any holder registered for this id receives a cancel
                    // result and the request stops here.
                    notifyCancelled(id);
                    return;
                }
                // The request always ends here with a NullPointerException.
                throw null;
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

        e_2.c mode = e_2.c.Battery_Saving;

        switch (mode) {
            case Battery_Saving:
            case Device_Sensors:
            case Hight_Accuracy:
            case Offline_First:
                try {
                    new d(context);
                } catch (Exception e) {
                    MDLog.printErrStackTrace(BaiduLocationClient.class.getSimpleName(), e);
                    notifyCancelled(id);
                    return;
                }
                // The request always ends here with a NullPointerException.
                throw null;
            default:
                throw new IllegalArgumentException("Illegal this mode : " + mode);
        }

    }

    @Override
    public Location getLastKnownLocation() {
        try {
            new d(context);
        } catch (Exception e) {
            MDLog.printErrStackTrace(BaiduLocationClient.class.getSimpleName(), e);
            // Without d there is no last known location, so callers get null.
            return null;
        }
        // Always ends here with a NullPointerException.
        throw null;
    }

    /**
     * Reports RESULT_CODE_CANCEL with no location. Nothing happens when the id has no holder or
     * the holder has no callback.
     */
    public final void notifyCancelled(Object id) {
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
     * In this class the flag is only ever set to true, never reset.
     */
    public static class RequestToken {
        public boolean cancelled = false;
    }

    public static class RequestHolder implements b {
        public LocationCallback callback;
    }
}
