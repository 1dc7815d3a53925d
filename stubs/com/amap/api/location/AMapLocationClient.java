// Stand-in for the AMap location SDK client. No positioning service here: a started client answers its
// listener once on the main looper with the fix set through setTestLocation, or, with none set (or before the
// privacy consent), with error 13 (no fix). A mock fix is refused when the option does not enable mocks.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyContains;
    private static boolean privacyAgreed;
    private static AMapLocation testLocation;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;
    private AMapLocation lastKnown;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Sets the fix every started client reports (null: no fix). */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    public void setLocationListener(AMapLocationListener l) { listener = l; }

    public void unRegisterLocationListener(AMapLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption o) {
        if (o != null) {
            option = o;
        }
    }

    public AMapLocation getLastKnownLocation() { return lastKnown; }

    public boolean isStarted() { return started; }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        main.post(() -> {
            if (!started || destroyed) {
                return;
            }
            AMapLocation result = currentResult();
            if (result.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lastKnown = result;
            }
            if (option.isOnceLocation()) {
                started = false;
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(result);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        destroyed = true;
        listener = null;
    }

    private AMapLocation currentResult() {
        AMapLocation fix = testLocation;
        boolean consent = privacyShown && privacyContains && privacyAgreed;
        if (fix != null && consent && (!fix.isFromMockProvider() || option.isMockEnable())) {
            return fix;
        }
        AMapLocation none = new AMapLocation("lbs");
        none.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        none.setErrorInfo(consent ? "no location fix" : "privacy consent missing");
        return none;
    }
}
