/*
 * Sets up crash reporting through Rifle and runtime monitoring through Radar when the Application
 * is created. attachBaseContext stores the Application in appInstance, which both init calls
 * receive. onCreate initialises Rifle with app id, version and channel from AppInfo, then gives it
 * the session key as user id and an Android id. Radar starts last with ANR, lag, page-launch-time,
 * memory-leak and memory-alert kits and logs through RadarLogAdapter.
 */
package app.radar

import android.app.Application
import android.content.Context
import android.provider.Settings
import app.avatar.dialog.AppInfo
import app.avatar.dialog.UserInfoProvider
import app.bean.container.BeanContainer
import app.util.StringUtils
import app.context.AppContext
import app.net.util.DeviceIdUtil
import com.galravan.mdlog.MDLog
import com.galravan.radar.core.ILog
import com.galravan.radar.core.Radar
import com.galravan.radar.core.RadarConfig
import com.galravan.radar.lag.anr.ANRKit
import com.galravan.radar.lag.lag.LagKit
import com.galravan.radar.memory.alert.MemoryAlertKit
import com.galravan.radar.memory.leak.MemoryLeakKit
import com.galravan.radar.pagespeed.PageLaunchTimeKit
import com.mm.rifle.CrashCallback
import com.mm.rifle.CrashType
import com.mm.rifle.Rifle
import com.mm.rifle.UserStrategy

class RadarApplication : Application() {
    companion object {
        @JvmField
        @Volatile
        var appInstance: Application? = null
    }
    
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        appInstance = if (base is Application) base else this
    }
    
    override fun onCreate() {
        super.onCreate()
        val appID = BeanContainer.getBean(AppInfo::class.java).appID
        // versionName, versionCode (as a string) and channel all come from the AppInfo bean,
        // looked up again for each field.
        val userStrategy = UserStrategy.Builder()
            .versionName(BeanContainer.getBean(AppInfo::class.java).versionName)
            .versionCode(BeanContainer.getBean(AppInfo::class.java).versionCode.toString())
            .channel(BeanContainer.getBean(AppInfo::class.java).channel)
            .canReadMacAddress(false)
            .crashCallback(object : CrashCallback() {
                override fun onCrashStart(crashType: CrashType, errorStack: String) {}
            }).build()

        // Runs before setUserId and setAndroidId; the same session key later goes to Radar as
        // userId too.
        Rifle.init(appInstance, appID, false, userStrategy)
        val uid = BeanContainer.getBean(UserInfoProvider::class.java).sessionKey
        Rifle.setUserId(uid)

        try {
            // Reads the id from system settings only when DeviceIdUtil has none cached; any
            // Throwable here is swallowed and leaves the cached value as it was.
            if (!StringUtils.isNotEmpty(DeviceIdUtil.getAndroidId())) {
                DeviceIdUtil.androidId = (Settings.Secure.getString(AppContext.getAppInstance().contentResolver, Settings.System.ANDROID_ID))
            }
        } catch (e: Throwable) {
        }
        // orEmpty turns a null id into an empty string so Rifle.setAndroidId gets a non-null
        // argument.
        val androidId: String = DeviceIdUtil.getAndroidId().orEmpty()
        Rifle.setAndroidId(androidId)
        Rifle.setCanReadMacAddress(true)

        val configBuilder = RadarConfig.Builder(appInstance, appID)
            .kits(ANRKit(), LagKit(), PageLaunchTimeKit(), MemoryLeakKit(), MemoryAlertKit())
            .userId(uid)
            .logImpl(RadarLogAdapter())
            .isBetaVersion(BeanContainer.getBean(BetaConfig::class.java).isBeta)
        Radar.with(configBuilder.build())
    }

    /**
     * Adapts Radar's ILog by passing each level, and printError, straight to the matching MDLog
     * call.
     */
    class RadarLogAdapter : ILog {
        override fun v(tag: String?, msg: String?) = MDLog.v(tag, msg)
        override fun d(tag: String?, msg: String?) = MDLog.d(tag, msg)
        override fun i(tag: String?, msg: String?) = MDLog.i(tag, msg)
        override fun w(tag: String?, msg: String?) = MDLog.w(tag, msg)
        override fun e(tag: String?, msg: String?) = MDLog.e(tag, msg)
        override fun printError(tag: String?, throwable: Throwable?) = MDLog.printErrStackTrace(tag, throwable)
    }
}
