/*
 * Reports on offline package preparation: it measures the uptime elapsed since startTime, toasts
 * either success or an unzip failure, and logs the result.
 */
package app.web.view

import android.os.SystemClock
import app.offline.PrepareCallback
import app.toast.ToastHelper
import com.galravan.mdlog.MDLog

class OfflineUnzipCallback( private val startTime:Long):PrepareCallback{
    override fun onPackagesReady(resultInfo: MutableList<String>?) {
        val costTime = SystemClock.uptimeMillis() - startTime
        // A null or empty result list counts as a failure.
        if (resultInfo.isNullOrEmpty()) {
            ToastHelper.postText("解压失败,请确认是否在项目中asserts文件夹中放置了文件", 0)
        } else {
            ToastHelper.postText("解压完成,耗时=$costTime", 0)
        }
        MDLog.i("prepareLocalOffline", "costTime=${costTime}     info=${resultInfo?.toString()}")
    }
}
