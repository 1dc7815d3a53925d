/*
 * Stores every reported oaid in DeviceIdUtil. The callback runs only for a non-empty oaid that
 * came from cache.
 */
package app.net.util

import app.util.StringUtils
import app.security.SecurityCheck

class DeviceIdCallback(private val callback: () -> Unit) : SecurityCheck.Callback {
    override fun onResult(oaid: String, fromCache: Boolean) {
        DeviceIdUtil.oaid = oaid
        if (fromCache && StringUtils.isNotEmpty(oaid)) {
            callback()
        }
    }
}
