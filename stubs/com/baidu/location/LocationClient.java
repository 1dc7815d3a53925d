// Stand-in for the Baidu location SDK client. No positioning service here: a started client answers its
// listeners once on the main looper with the fix set through setTestLocation, or, with none set, with a
// result of type 62 (no fix); the last good fix is kept as the last known location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static BDLocation testLocation;
    private static BDLocation lastKnown;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
    }

    /** Sets the fix every started client reports (null: no fix). */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public void setLocOption(LocationClientOption o) {
        if (o != null) {
            option = o;
        }
    }

    public LocationClientOption getLocOption() { return option; }

    public void registerLocationListener(BDLocationListener l) { listeners.add(l); }

    public void unRegisterLocationListener(BDLocationListener l) { listeners.remove(l); }

    public BDLocation getLastKnownLocation() { return lastKnown; }

    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        main.post(() -> {
            if (!started) {
                return;
            }
            BDLocation result = testLocation != null ? testLocation : new BDLocation();
            if (result.getLocType() == BDLocation.TypeGpsLocation || result.getLocType() == BDLocation.TypeNetWorkLocation) {
                lastKnown = result;
            }
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(result);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
