/*
 * Keeps the user's last coordinates in static fields backed by a key-value store. Getters read the
 * store when a field is unset, and saving writes five keys before updating memory.
 */
package app.location.client;

import android.content.ContentValues;

import app.storage.kv.KvFacade;

/**
 * 用户位置的缓存
 */
public class UserLocationCache {

    public static final Double DELTA = 0.0054931640625;

    public static Double latitude;//纬度

    public static Double longitude;//经度

    public static double getLatitude() {
        // 0.0 counts as unset, so a stored or saved zero makes each call read the store again.
        if (latitude == null || latitude == 0.0d) {
            latitude = KvFacade.getDoubleIfEnabled("key_location_user_lat", 0.0d);
        }
        return latitude;
    }

    public static double getLongitude() {
        if (longitude == null || longitude == 0.0d) {
            longitude = KvFacade.getDoubleIfEnabled("key_location_user_lng", 0.0d);
        }
        return longitude;
    }

    public static void saveUserLocation(double latitude, double longitude, float accuracy, boolean correct, int type) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("key_location_user_lat", latitude);
        contentValues.put("key_location_user_lng", longitude);
        contentValues.put("key_location_user_accuracy", accuracy);
        contentValues.put("key_location_user_correct", correct ? 1 : 0);
        contentValues.put("key_location_user_type", type);
        // Memory is updated after the store write, whatever that write does.
        KvFacade.putValuesIfEnabled(contentValues);

        UserLocationCache.latitude = latitude;

        UserLocationCache.longitude = longitude;
    }

}
