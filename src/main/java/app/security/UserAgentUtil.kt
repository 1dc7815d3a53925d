/*
 * Builds a user-agent string from the app name, the AppInfo version and channel, the device model,
 * OS version, default locale and manufacturer.
 */
package app.security

import android.os.Build
import app.avatar.dialog.AppInfo
import app.bean.container.BeanContainer
import app.base.BaseDeviceInfo
import java.nio.charset.Charset
import java.util.Locale

object UserAgentUtil {
    @JvmStatic
    fun buildUserAgent(AppName: String): String {
        val useragent = StringBuffer()
        useragent.append("$AppName/")
        useragent.append(BeanContainer.getBean(AppInfo::class.java).versionName)
        useragent.append(" ")
        useragent.append("Android/")
        useragent.append(BeanContainer.getBean(AppInfo::class.java).versionCode)
        useragent.append(" ")
        useragent.append("(")
        useragent.append("${BaseDeviceInfo.model};")
        useragent.append(" ")
        useragent.append("Android ${BaseDeviceInfo.osVersion};")
        useragent.append(" ")
        useragent.append("${Locale.getDefault().language}_${Locale.getDefault().country};")
        useragent.append(" ")
        useragent.append("${Build.MANUFACTURER};")
        useragent.append(" ")
        useragent.append(BeanContainer.getBean(AppInfo::class.java).channel)
        useragent.append(")")
        return try {
            var useragentStr = useragent.toString()
            // Encodes the text to UTF-8 bytes and decodes them as UTF-8; if this throws, the catch
            // returns the buffer's text unconverted.
            useragentStr = String(useragentStr.toByteArray(), Charset.forName("UTF-8"))
            useragentStr
        } catch (e: Exception) {
            useragent.toString()
        }
    }
}
