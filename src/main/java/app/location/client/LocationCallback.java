/*
 * Receives a fix, or null, with availability, result code and provider type.
 */
package app.location.client;

import android.location.Location;

/**
 * 定位结果的回调
 * <pre>
 *     由于定位可能失败，所以callback不止回调成功，还会回调失败的原因
 *
 * </pre>
 */
public interface LocationCallback {

    void onLocation(Location location, boolean isAvailableLocation, ResultCode resultCode, LocaterType locaterType);


}
