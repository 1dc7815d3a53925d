/*
 * Application that sets up the DNS library in onCreate from the DnsConfig bean, tagged with this
 * process's name.
 */
package app.net

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import app.bean.container.BeanContainer
import com.talvetra.mmdns.MDDNSEntrance
import java.io.File

class DnsApplication : Application() {
    companion object {
        @Volatile
        var app: Application? = null
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Keeps the base context when it is itself an Application, otherwise this instance;
        // onCreate does nothing while this is null.
        app = if (base is Application) base else this
    }

    override fun onCreate() {
        super.onCreate()
        // The local copy lets the volatile field be smart-cast after the null check.
        val app = app
        if (app != null) {
            val config = BeanContainer.getBean(DnsConfig::class.java)
            // The library loader is installed before the DNS config is initialised.
            MDDNSEntrance.setLibraryLoader(NativeLibraryLoader.instance)
            MDDNSEntrance.getInstance().initDNSConfig(
                app, config.getConfig(), getProcessName(
                    Process.myPid()
                )
            )
            MDDNSEntrance.getInstance().addWhiteHostList(config.getWhiteHosts())
            if (config.isOpenAll()) {
                MDDNSEntrance.getInstance().openAll(true)
            }
            // Debug mode writes its log into a dnslog folder under the cache directory.
            if (config.isDebug()) {
                MDDNSEntrance.getInstance()
                    .openDebug(app.cacheDir.absolutePath + File.separator + "dnslog")
            } else {
                MDDNSEntrance.getInstance().closeDebug()
            }
        }
    }

    private fun getProcessName(pid: Int): String {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val apps = manager.runningAppProcesses
        // Falls back to "main" when no running process matches the pid.
        val name = apps.firstOrNull {
            it.pid == pid
        }?.processName ?: "main"
        return name
    }

}
