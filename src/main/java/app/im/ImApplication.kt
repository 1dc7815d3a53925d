/*
 * Application that records a static instance early, then sets up the app context and the IM bridge
 * at startup. The bridge is configured with the app ID and avatar URL read from the bean
 * container.
 */
package app.im

import android.app.Application
import android.content.Context
import app.avatar.dialog.AppInfo
import app.avatar.dialog.UserInfoProvider
import app.bean.container.BeanContainer
import app.context.AppContext
import com.galravan.photonim.imbase.ImBaseBridge

class ImApplication : Application() {


    @Override
    override open fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The base is normally a plain context rather than an Application, so this object is
        // usually the one stored.
        instance = if (base is Application) base else this
        // The context is set here, before onCreate, so code running between attach and onCreate
        // can use it. onCreate sets it again.
        AppContext.initContext(instance)
    }

    @Override
    override open fun onCreate() {
        super.onCreate()
        instance?.let {
            AppContext.initContext(it)
            val builder = ImBaseBridge.Builder().application(this)
                .appId(BeanContainer.getBean(AppInfo::class.java).getAppID())
            // The bridge is initialized before its icon is set.
            ImBaseBridge.getInstance().init(builder)
            ImBaseBridge.getInstance()
                .setMyIcon(BeanContainer.getBean(UserInfoProvider::class.java).getAvatarUrl())
        }

    }

    companion object {
        /**
         * Volatile so that threads reading the instance see the value written during attach.
         */
        @Volatile
        var instance: Application? = null

    }

}
