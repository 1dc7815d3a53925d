/*
 * Starts the GrowingIO analytics SDK when the Application is created, then tags the session with a
 * user id. attachBaseContext stores the Application in appInstance, and onCreate hands it to
 * GrowingIO; Android calls attachBaseContext first, so the field is set by then. Settings come
 * from DebugConfig, AppInfo and UserInfoProvider beans looked up in BeanContainer.
 */
package app.analytics

import android.app.Application
import android.content.Context
import app.avatar.dialog.AppInfo
import app.avatar.dialog.UserInfoProvider
import app.bean.container.BeanContainer
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.growingio.android.sdk.collection.OaidProvideConfig

class AnalyticsApplication : Application() {
    companion object {
        @JvmField
        @Volatile
        var appInstance: Application? = null
    }
    
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Keeps base when it is already an Application, otherwise this instance, so appInstance is
        // non-null after this line.
        appInstance = if (base is Application) base else this
    }
    
    override fun onCreate() {
        super.onCreate()
        try {
            GrowingIO.startWithConfiguration(
                appInstance,
                Configuration().trackAllFragments()
                    .setTestMode(BeanContainer.getBean(DebugConfig::class.java).isDebug) //测试数据开关
                    .setDebugMode(BeanContainer.getBean(DebugConfig::class.java).isDebug) //调试信息开关
                    .setChannel(BeanContainer.getBean(AppInfo::class.java).channel) //设置渠道
                    .setRequireAppProcessesEnabled(false)
                    .setReadClipBoardEnable(false)
                    .setOAIDProvideConfig(OaidProvideConfig.provideOaid(OaidProvider.INSTANCE))
            )
            val uid = BeanContainer.getBean(UserInfoProvider::class.java).sessionKey
            // Runs only if every bean lookup and startWithConfiguration above returned normally;
            // any exception skips it and is only printed.
            AbstractGrowingIO.getInstance().setUserId(uid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
