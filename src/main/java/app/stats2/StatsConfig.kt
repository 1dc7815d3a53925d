/*
 * Supplies the statistics library's configuration. It is always enabled, and it provides a log
 * writer, an event-file uploader, the user id, common header values, location, a debug flag and a
 * network type code. The uploader POSTs an event file and counts as successful only when the JSON
 * reply has ec equal to 0. registerInterceptor hooks StatsInitializer into Statistics.providers,
 * so each provider run fills a fresh ParamHolder.
 */
package app.stats2

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import app.avatar.dialog.AppInfo
import app.base.BaseDeviceInfo
import app.base.DataLinkUtils
import app.context.AppContext
import app.bean.container.BeanContainer
import app.event.CommonHeader
import app.event.ParamHolder
import app.eventlab.config.LogWriter
import app.stats.StatsConfigImpl
import app.location.client.UserLocationCache
import app.log.Logger
import app.net.ApiClient
import app.net.util.DeviceIdUtil
import app.stats.Statistics
import com.normelix.yo.ud.UserManager
import org.json.JSONException
import org.json.JSONObject
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLConnection
import java.net.URLEncoder
import java.util.Locale

class StatsConfig : StatsConfigImpl {
    /**
     * Returns true unconditionally, so this config never switches statistics off.
     */
    override fun isEnabled(): Boolean {
        // 适用所有渠道
        return true
    }

    override fun getLogWriter(): ((String, String) -> Unit)? {
        return LogWriter
    }

    /**
     * The returned lambda runs synchronously on the caller's thread. Exceptions from the network
     * call are not caught here and reach whoever invokes it.
     */
    override fun getFileUploader(): ((File) -> Boolean)? {
        // 上传事件文件，接口返回 ec == 0 视为成功
        return { dataFile ->
            val fileName = dataFile.name
            val name = dataFile.name
            val path = dataFile.absolutePath
            val fileNameMap = URLConnection.getFileNameMap()
            var contentType: String? = null
            try {
                // The content type is looked up from the extension of the URL-encoded absolute
                // path. If nothing matches, octet-stream is used below.
                contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
            }
            val mediaType = MediaType.parse(contentType ?: "application/octet-stream")
            val requestBody = RequestBody.create(mediaType, dataFile)
            // The base URL comes from the yo.api.base system property with a trailing slash
            // removed, otherwise the built-in host. The upload path is appended to it.
            val request: Request = Request.Builder()
                .url(StringBuilder().append(System.getProperty("yo.api.base")?.removeSuffix("/") ?: "https://api-log.example").append("/v4/transfer/event/lab/upload_event").toString())
                .method("POST", requestBody)
                .build()
            val response = ApiClient.client.newCall(request).execute()
            // A missing body becomes an empty string, which fails JSON parsing and so yields
            // false.
            val respData = response.body()?.string() ?: ""
            val json = try { JSONObject(respData) } catch (e: JSONException) { null }
            // Example: {"ec":0} gives true, while {"ec":1}, a reply without ec, or non-JSON text
            // gives false. optInt returns 0 when ec cannot be read as a number, so such a value
            // also counts as success.
            if (json != null && json.has("ec") && json.optInt("ec") == 0) {
                true
            } else {
                false
            }
        }
    }

    override fun getUserId(): String {
        return UserManager.getUserID()
    }

    /**
     *  上报参数
     */
    override fun registerInterceptor() {
        // Each call adds another provider. Each time the provider runs, it builds a new
        // ParamHolder and lets StatsInitializer fill it, which adds no entries.
        Statistics.providers.add {
            ParamHolder().apply {
                StatsInitializer.invoke(this)
            }
        }
    }


    /**
     * language, region and deviceType take the AppInfo bean's channel, versionName and
     * versionCode, and the bean is fetched separately for each one.
     */
    override fun getAppInfo(): CommonHeader {
        return CommonHeader().apply {
            this.appId = DeviceIdUtil.getDeviceId2()
            this.deviceId = DeviceIdUtil.getAndroidId()
            this.carrier = BaseDeviceInfo.getBrand()?.lowercase(Locale.getDefault())
            this.deviceModel = BaseDeviceInfo.getModel()
            this.country = "yoapp"
            this.language = BeanContainer.getBean(AppInfo::class.java).channel
            this.region = BeanContainer.getBean(AppInfo::class.java).versionName
            this.deviceType = BeanContainer.getBean(AppInfo::class.java).versionCode
        }
    }

    override fun getExtraParams(): Map<String, String> {
        // Returns a new empty map on every call, so no extra parameters are reported.
        return LinkedHashMap<String, String>()
    }

    override fun getLocation(): Pair<Double, Double>? {
        val longitude = UserLocationCache.getLongitude()
        val latitude = UserLocationCache.getLatitude()
        // The pair is (longitude, latitude) in that order, and this method never returns null.
        return Pair(longitude, latitude)
    }

    override fun isDebuggable(): Boolean {
        return DataLinkUtils.isDebuggable()
    }

    /**
     * 检查网络
     * 没网络：0，wifi：6，移动数据: cmwap：1 / 3gwap：2 / uniwap：3 / ctwap：5，其他：-1，出错：6
     */
    override fun getNetworkType(): Int {
        val NT_NETWORK_NONE = 0
        val NT_NETWORK_WAP = 1
        val NT_NETWORK_CTWAP = 5
        val PREFERRED_APN_URI = DataLinkUtils.PREFERRED_APN_URI
        // 6 is both the WiFi result and the value left when any exception is thrown inside the
        // try, such as a missing connectivity service or an APN cursor with no readable row.
        var ret = 6
        try {
            //得到连接管理器对象
            val connectivityManager =
                AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetInfo = connectivityManager!!.activeNetworkInfo
            var mobileRet = -1
            // No active network, or one that is not available, yields 0.
            if (activeNetInfo != null && activeNetInfo.isAvailable) {
                val type = activeNetInfo.type
                // WiFi skips this block, so ret stays 6. Any other type that is not mobile falls
                // through with mobileRet -1.
                if (type != ConnectivityManager.TYPE_WIFI) {
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        // If the preferred APN row's user starts with ctwap, mobileRet is set to
                        // 5. The APN name check below can override it.
                        val cursor = AppContext.context.contentResolver
                            .query(PREFERRED_APN_URI, null, null, null, null)
                        if (cursor != null) {
                            try {
                            cursor.moveToFirst()
                            val user = cursor.getString(cursor.getColumnIndex("user"))
                            if (!TextUtils.isEmpty(user)) {
                                Logger.getInstance().logInfo(
                                    "=====================>代理："
                                            + cursor.getString(cursor.getColumnIndex("proxy"))
                                )
                                if (user.startsWith("ctwap")) {
                                    Logger.getInstance().logInfo("=====================>电信wap网络")
                                    mobileRet = NT_NETWORK_CTWAP
                                }
                            }
                            } finally {
                                cursor.close()
                            }
                        }
                        val netMode = activeNetInfo.extraInfo
                        Logger.getInstance().logInfo("netMode ================== $netMode")
                        // Example: extraInfo "CMWAP" lowercases to cmwap and returns 1 at once,
                        // even if the APN user had already set 5. A name that matches none of the
                        // three keeps mobileRet.
                        if (netMode != null) {
                            // 通过apn名称判断wap类型
                            val mode = netMode.lowercase(Locale.getDefault())
                            if (mode == "cmwap") {
                                return NT_NETWORK_WAP
                            } else if (mode == "3gwap") {
                                return 2
                            } else if (mode == "uniwap") {
                                return 3
                            }
                        }
                    }
                    // Reached for mobile networks with no wap name match (5 or -1) and for types
                    // that are neither WiFi nor mobile (-1).
                    ret = mobileRet
                }
            } else {
                ret = NT_NETWORK_NONE
            }
        } catch (ne: Exception) {
        }
        return ret
    }
}
