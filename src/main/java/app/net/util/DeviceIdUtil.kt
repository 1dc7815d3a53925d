/*
 * Resolves device identifiers and remembers them in shared mutable fields that have no
 * synchronisation. getDeviceId2 returns the id saved under "key_device_id" if there is one.
 * Otherwise it tries the IMEI, then the Android ID, then the saved "MLN_KIT_OAID" value, and saves
 * and returns the first non-empty one. If all three are empty, it returns an empty string.
 */
package app.net.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.util.StringUtils
import app.context.AppContext
import app.log.Logger
import app.security.SecurityCheck
import app.storage.kv.KvFacade

object DeviceIdUtil {

    @JvmField
    var imei: String? = ""
    @JvmField
    var androidId: String? = ""
    var oaid: String? = ""
    var cacheStore: SecurityCheck? = null


    fun getAndroidId(): String {
        try {
            // Once a non-empty value is stored, it is returned without asking the system again.
            // Any error is swallowed, and the current field value is returned.
            if (StringUtils.isNotEmpty(androidId)) return androidId.orEmpty()
            androidId = Settings.Secure.getString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (ignored: Throwable) {
        }
        return androidId.orEmpty()
    }

    fun getDeviceId2(): String {

        // A saved id always wins, so the result stays the same after the first success, even if
        // the IMEI becomes readable later.
        val deviceId = KvFacade.getString("key_device_id", "")

        if (!deviceId.isNullOrEmpty()) {
            return deviceId
        }

        imei = getImei()
        if (!TextUtils.isEmpty(imei)) {
            KvFacade.putValue("key_device_id", imei.orEmpty())
            return imei.orEmpty()
        }

        androidId = DeviceIdUtil.getAndroidId()
        if (!TextUtils.isEmpty(androidId)) {
            KvFacade.putValue("key_device_id", androidId.orEmpty())
            return androidId.orEmpty()
        }

        // This overwrites any oaid that DeviceIdCallback set earlier with the stored value.
        oaid = KvFacade.getString("MLN_KIT_OAID", "")
        if (!TextUtils.isEmpty(oaid)) {
            KvFacade.putValue("key_device_id", oaid.orEmpty())
            return oaid.orEmpty()
        }

        return ""
    }

    @SuppressLint("MissingPermission")
    fun getImei(): String {
        try {
            if (StringUtils.isNotEmpty(imei)) return imei.orEmpty()

            // The IMEI is tried only below Android Q and only when READ_PHONE_STATE is granted. In
            // every other case the field keeps its previous value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val hasPermission = ContextCompat.checkSelfPermission(AppContext.context, Manifest.permission.READ_PHONE_STATE)
                Logger.getInstance().logDebug("applog", "jdoe hasPermission " + Manifest.permission.READ_PHONE_STATE + " :" + hasPermission)
                if (hasPermission == PackageManager.PERMISSION_GRANTED)
                    // deviceId may return null, and orEmpty turns that into an empty string when
                    // the method returns.
                    imei = (AppContext.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
            }
        } catch (ignored: Throwable) {
        }
        return imei.orEmpty()
    }

}
