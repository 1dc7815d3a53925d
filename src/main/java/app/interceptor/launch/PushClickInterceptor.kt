/*
 * Final launch step: it builds a MainActivity intent from the incoming intent, reports the push
 * click, then treats the launch either as a push, when a MoNotify is found in the extras, or as a
 * plain launch whose goto target comes from the extras or the data URI. It never calls proceed, so
 * it must sit last in the chain, and it returns launched set to true unless it rejects a repeated
 * launcher start.
 */
package app.interceptor.launch

import android.content.Intent
import android.text.TextUtils
import app.interceptor.Interceptor
import app.interceptor.InterceptException
import app.interceptor.InterceptorChain
import com.galravan.mdlog.MDLog
import com.galravan.photon.push.PhotonPushManager
import com.galravan.photon.push.notification.MoNotify
import com.normelix.yo.MainActivity

class PushClickInterceptor : Interceptor<SplashLaunchChain, LaunchResult> {
    @Throws(InterceptException::class)
    override fun intercept(chain: InterceptorChain<SplashLaunchChain, LaunchResult>): LaunchResult {
        val start = chain.req
        var result = LaunchResult()
        val this_ = start.splashActivity

        val homeIntent = Intent(this_, MainActivity::class.java)
        // All incoming extras are copied, so keys put below override same-named ones.
        start.intent.extras?.apply {
            homeIntent.putExtras(this)
        }
        run {
            // Reporting failures are swallowed so they never block the launch.
            try {
                //logPushClick 上报
                PhotonPushManager.getInstance()
                    .logPushClick(start.intent)
            } catch (e: Exception) {
            }

            var moNotify: MoNotify? = null
            try {
                val serializableExtra = start.intent.getSerializableExtra("key_push_data")
                if (serializableExtra is MoNotify) {
                    moNotify = serializableExtra
                }
            } catch (t: Throwable) {
                MDLog.printErrStackTrace("push", t)
            }

            var logMap: String? = null

            if (moNotify == null) {
                try {
                    val jsonExtra = start.intent.getStringExtra("key_push_json_data")
                    if (!TextUtils.isEmpty(jsonExtra)) {
                        moNotify = MoNotify.fromJson(jsonExtra)
                    }
                } catch (t: Throwable) {
                    MDLog.printErrStackTrace("push", t)
                }
            }

            // An empty push APP_ID discards any parsed notification, so the launch falls back to
            // the goto path.
            if (TextUtils.isEmpty(PhotonPushManager.APP_ID)) {
                moNotify = null
            }

            if (moNotify == null) {
                //不是推送，扩展参数，跳转逻辑
                val extras = start.intent.extras
                var goToVal: String? = extras?.getString("goto", "")

                // An empty or missing goto extra falls back to the goto query parameter of the
                // intent's data URI; a failure while reading it leaves the value null.
                if (goToVal.isNullOrEmpty()) {
                    goToVal = try {
                        val uri = start.intent.data
                        uri?.getQueryParameter("goto")
                    } catch (e: Exception) {
                        null
                    }
                }
                logMap = extras?.getString("logMap", "")
                if (!goToVal.isNullOrEmpty()) {
                    homeIntent.putExtra("key_goto", goToVal)
                }
                homeIntent.putExtra("key_log_map", logMap)
            } else {
                logMap = moNotify.toJson()
            }
        }

        // A warm start from the launcher icon with no key_goto, whether put above or copied from
        // the incoming extras, is treated as a duplicate and rejected.
        if (!start.isFistLaunch && start.intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            val goto = homeIntent.getStringExtra("key_goto")
            if (goto.isNullOrEmpty()) {
                //拦截重复启动
                throw InterceptException("重复启动splash")
            }

        }

        this_.startActivity(homeIntent)
        result.launched = true
        return result
    }
}
