/*
 * Gives scripts static location functions: checking and requesting the fine location permission,
 * starting location requests, reading the last known fix, checking the system location switch, and
 * showing error toasts or a permission dialog. A request through getLocationCacheWithType passes a
 * fresh map and the script callback to LocationCacheCallback. Its onLocation may store the fix in
 * UserLocationCache, then posts a LocationResultRunnable. That runnable sets the state key, adds
 * the fix fields through fillLocationMap when the fix is valid, and invokes the callback on the
 * main thread. The state values in that map are what showLocationErrorAlert and
 * showLocationErrorAlertWithMap read.
 */
package com.normelix.yo.ud;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import app.share.callback.LocationCallbackListener;
import app.base.BaseDeviceInfo;
import app.util.StringUtils;
import app.log.Logger;
import app.executor.MainThreadHandler;
import app.toast.ToastHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.globals.UDIxlaTo;
import com.talvetra.mls.fun.ud.UDMap;

import app.mls.core.ScriptFunction;
import app.ixlato.util.LuaUtils;
import app.permission.PermissionRequester;
import app.ui.mask.FilterPresets;

import androidx.fragment.app.FragmentActivity;
import com.permissionx.guolindev.callback.RequestCallback;

import app.location.client.LocaterType;
import app.location.client.LocationCallback;
import app.location.client.LocationClient;
import app.location.client.ResultCode;
import app.location.client.UserLocationCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTLocationManager {

    /**
     * Checks the fine location permission without prompting the user.
     */
    @LuaBridge
    public static boolean authorized() {
        return FilterPresets.hasPermission(app.context.AppContext.context, "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * The container's context is cast to FragmentActivity, so this works only from such a host.
     */
    @LuaBridge
    public static void authorizedCheck(UDIxlaTo udContainer, final ScriptFunction callback) {
        // Sends Boolean.FALSE when the permission is denied and Boolean.TRUE when granted. With a
        // null callback the request still runs but nothing is reported.
        new PermissionRequester((FragmentActivity) udContainer.getContext())
                .createRequestFromArray("android.permission.ACCESS_FINE_LOCATION")
                .request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (callback != null) {
                    callback.invoke(allGranted ? Boolean.TRUE : Boolean.FALSE);
                }
            }
        });
    }

    /**
     * Shorthand for getLocationCacheWithType with type 2, so the script receives the same kind of
     * state map.
     */
    @LuaBridge
    public static void updateLocation(ScriptFunction callback) {
        getLocationCacheWithType(2, callback);
    }

    @LuaBridge
    @Deprecated
    public static void getLocationCacheWithTimeInterval(int timeInterval, ScriptFunction callback) {

    }

    /**
     * Starts a timed request with the fixed first argument 100 and the script's interval; results
     * go through LocationCallbackListener, which receives the map and the callback. If starting
     * throws, the callback runs right away on the calling thread with only state set: -1 for
     * SecurityException, 0 for anything else.
     */
    @LuaBridge
    public static void getLocationCacheWithTimeIntervalV2(int timeInterval, ScriptFunction callback) {
        Map<String, Object> map = new HashMap<>();
        try {
            LocationClient.requestWithTimeout(100, timeInterval, new LocationCallbackListener(map, callback));
        } catch (SecurityException e) {
            map.put("state", -1);
            callback.invoke(map);
        } catch (Exception e) {
            map.put("state", 0);
            callback.invoke(map);
        }
    }

    /**
     * The map created here is the one LocationCacheCallback later fills and hands back, so every
     * call reports through its own map. If starting throws, the report is synchronous on the
     * calling thread: state -1 for a SecurityException, 0 for any other exception.
     */
    @LuaBridge
    public static void getLocationCacheWithType(int type, ScriptFunction callback) {
        Map<String, Object> map = new HashMap<>();
        try {
            LocationClient.startRequest(type, new LocationCacheCallback(map, callback));
        } catch (SecurityException e) {
            map.put("state", -1);
            callback.invoke(map);
        } catch (Exception e) {
            map.put("state", 0);
            callback.invoke(map);
        }
    }

    @LuaBridge
    public static void showLocationErrorAlert(Map<?, ?> map) {
        if (map == null) {
            return;
        }
        Object state = map.get("state");
        // Only an Integer state reaches showLocationError; a missing key or a value of another
        // type, such as a Long, shows nothing.
        if (state instanceof Integer) {
            showLocationError((Integer) state);
        }
    }

    @LuaBridge
    public static void showLocationErrorAlertWithMap(Map<?, ?> map) {
        if (map == null) {
            return;
        }
        Object state = map.get("state");
        // Same checks as showLocationErrorAlert: a null map or a non-Integer state shows nothing.
        if (state instanceof Integer) {
            showLocationError((Integer) state);
        }
    }

    /**
     * 处理失败提示
     */
    public static void showLocationError(final int state) {

        String msg;
        // States 105 and 104 each have their own fixed text. Every other value gets the default
        // text, including the -1 and 0 set when a request fails to start.
        switch (state) {
            case 105: {
                msg = "检测到设备开启[允许模拟位置]。必须关闭才能继续使用，现在去设置吗？";
                break;
            }
            case 104: {
                msg = "当前网络不可用，请检查";
                break;
            }
            default: {
                msg = "定位失败，请检查定位设置或稍后重试";
                break;
            }
        }

        ToastHelper.postShortText(msg);
    }

    @LuaBridge
    public static void showPermissionAlert(final UDIxlaTo udContainer, UDMap map) {
        // A null container returns at once, since both the dialog and the settings launch need its
        // context.
        if (udContainer == null) {
            return;
        }
        String title = null;
        String message = null;
        String button1 = null;
        String button2 = null;
        if (map != null) {
            try {
                // state is read first, and a missing state does not stop the texts from being
                // read. Any failure keeps the fields read so far, and the rest fall back to
                // defaults.
                Object state = ((Map) map.javaUserdata).get("state");
                title = (String) ((Map) map.javaUserdata).get("title");
                message = (String) ((Map) map.javaUserdata).get("message");
                button1 = (String) ((Map) map.javaUserdata).get("cancelString");
                button2 = (String) ((Map) map.javaUserdata).get("rightButtonString");
            } catch (Exception e) {
            }
        }
        // Each text still null gets its fixed default here, whether from an absent map, a missing
        // key or a failed cast, as does any text StringUtils.isEmpty judges empty.
        if (StringUtils.isEmpty(title)) {
            title = "定位服务未开启";
        }
        if (StringUtils.isEmpty(message)) {
            message = "请在手机设置中开启定位服务";
        }
        if (StringUtils.isEmpty(button1)) {
            button1 = "取消";
        }
        if (StringUtils.isEmpty(button2)) {
            button2 = "开启定位";
        }

        // The negative button only dismisses the dialog; the positive one tries to open a settings
        // screen from the container's context. Each handler calls VdsAgent.onClick first.
        AlertDialog.Builder builder = new AlertDialog.Builder(udContainer.getContext()).setTitle(title).setMessage(message)
                .setNegativeButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).setPositiveButton(button2, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        Context context = udContainer.getContext();
                        try {
                            // When BaseDeviceInfo.needsCustomSettingsPage() is true, a fixed
                            // vendor component is started explicitly; otherwise the app details
                            // settings screen for this package opens.
                            if (BaseDeviceInfo.needsCustomSettingsPage()) {
                                Intent permissionIntent = new Intent();
                                permissionIntent.setComponent(new ComponentName("com.huawei.systemmanager",
                                        "com.huawei.permissionmanager.ui.MainActivity"));
                                context.startActivity(permissionIntent);
                            } else {
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", app.context.AppContext.context.getPackageName(), null));
                                context.startActivity(localIntent);
                            }
                        } catch (Exception e) {
                            // If either launch throws, for example when no activity handles the
                            // intent, the all-applications settings screen is tried; if that also
                            // fails, the click has no effect.
                            try {
                                context.startActivity(new Intent(
                                        "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS"));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
        // show() builds and displays the dialog; both the builder and the shown dialog are passed
        // to VdsAgent.showAlertDialogBuilder.
        VdsAgent.showAlertDialogBuilder(builder,builder.show());
    }

    @LuaBridge
    public static boolean checkSysSwitch() {
        LocationManager locManager = (LocationManager) app.context.AppContext.context.getSystemService(Context.LOCATION_SERVICE);
        // Without a LocationManager the switch is reported as on, while an exception during the
        // provider queries is reported as off.
        if (locManager == null) {
            return true;
        }
        //一个类型打开即为打开
        try {
            boolean gpsEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return gpsEnabled || networkEnabled;
        } catch (Exception e) {
        }
        return false;
    }

    @LuaBridge
    public static Map<String, Object> userLocation() {
        Map<String, Object> locationInfo = new HashMap<>();
        Location location = null;
        // The read holds the lock on LocationClient.class, so it does not overlap other code
        // synchronized on that class.
        synchronized (LocationClient.class) {
            try {
                //本地的Location
                Location lastKnownLocation = LocationClient.getLocater(LocaterType.GOOGLE).getLastKnownLocation();
                if (lastKnownLocation != null) {
                    // A mock-provider fix is dropped, so the map stays empty just as when no fix
                    // exists; an exception is logged and also leaves the map empty.
                    if (lastKnownLocation.isFromMockProvider()) {
                        lastKnownLocation = null;
                    }
                }
                location = lastKnownLocation;
            } catch (Exception e) {
                Logger.getInstance().logError(e);
            }
        }
        // Without a fix the returned map is empty. Coordinates are narrowed to
        // float, about seven significant digits.
        if (location != null) {
            locationInfo.put("lat", (float) location.getLatitude());
            locationInfo.put("lng", (float) location.getLongitude());
        }

        return locationInfo;
    }

    /**
     * 位置结果处理
     */
    private static class LocationCacheCallback implements LocationCallback {

        /**
         * The map handed in by getLocationCacheWithType. LocationResultRunnable writes the result
         * into it and passes it to the script, so this callback moves the map building and the
         * script call to the main thread.
         */
        private final Map resultMap;
        private final ScriptFunction scriptCallback;

        private LocationCacheCallback(Map<String, Object> resultMap, ScriptFunction scriptCallback) {
            this.resultMap = resultMap;
            this.scriptCallback = scriptCallback;
        }

        @Override
        public void onLocation(Location location, boolean correctLocType, ResultCode resultCode, LocaterType locaterType) {
            // The cache is written whenever the location and locater type are present, before and
            // regardless of the result code that LocationResultRunnable checks later.
            if (location != null && locaterType != null) {
                UserLocationCache.saveUserLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(), correctLocType, locaterType.code);
            }
            MainThreadHandler.post2(new LocationResultRunnable(this, resultCode, location, correctLocType, locaterType));
        }
    }

    /**
     * Writes the fix fields into the map: lat and lng as doubles, unlike the floats from
     * userLocation, acc as the accuracy, and time as the moment of filling rather than of the fix.
     * locaterType is added only when known. The location and resultCode must be non-null;
     * LocationResultRunnable calls this only after isValidLocation accepts the location.
     */
    public static void fillLocationMap(Map<String, Object> resultMap, Location location, boolean correctLocType, ResultCode resultCode, LocaterType locaterType) {
        resultMap.put("lat", location.getLatitude());
        resultMap.put("lng", location.getLongitude());
        resultMap.put("acc", location.getAccuracy());
        resultMap.put("time", System.currentTimeMillis());
        resultMap.put("correctLocType", correctLocType);
        resultMap.put("resultCode", resultCode.code);
        if (locaterType != null) {
            resultMap.put("locaterType", locaterType.code);
        }
    }

    /**
     * 主线程处理回调
     */
    private static class LocationResultRunnable implements Runnable {

        /**
         * A snapshot of one onLocation result, carried to the main thread; the map and the script
         * callback are reached through the owning LocationCacheCallback.
         */
        private final LocationCacheCallback locationCallback;
        private final ResultCode resultCode;
        private final Location location;
        private final boolean correctLocType;
        private final LocaterType locaterType;

        private LocationResultRunnable(LocationCacheCallback locationCallback, ResultCode resultCode, Location location, boolean correctLocType, LocaterType locaterType) {
            this.locationCallback = locationCallback;
            this.resultCode = resultCode;
            this.location = location;
            this.correctLocType = correctLocType;
            this.locaterType = locaterType;
        }

        @Override
        public void run() {
            // Cancel and network disconnected are checked before the location, so they report
            // their own code as state with no coordinates even when a fix is present. A valid fix
            // gives state 1 plus the fields from fillLocationMap, and anything else gives state 0.
            if (resultCode == ResultCode.RESULT_CODE_CANCEL) {
                locationCallback.resultMap.put("state", resultCode.code);
            } else if (resultCode == ResultCode.RESULT_CODE_NET_DISCONNECTED) {
                locationCallback.resultMap.put("state", resultCode.code);
            } else if (LuaUtils.isValidLocation(location)) {
                locationCallback.resultMap.put("state", 1);
                fillLocationMap(locationCallback.resultMap, location, correctLocType, resultCode, locaterType);
            } else {
                locationCallback.resultMap.put("state", 0);
            }
            // Every branch ends here, so the callback gets the map once per posted result.
            locationCallback.scriptCallback.invoke(locationCallback.resultMap);
        }

    }

}
