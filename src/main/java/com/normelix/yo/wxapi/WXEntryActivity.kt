/*
 * Receives callbacks from the WeChat SDK: requests to show a message from WeChat, and responses to
 * earlier requests such as shares. Each new or re-delivered intent goes to one lazily created
 * IWXAPI, which calls back onReq or onResp here. A show-message request may store a shareCode in
 * MainActivity.pendingRoute and then start MainActivity. A response becomes a success, cancel or
 * failure event on the default EventBus, and the activity finishes after either callback.
 */
package com.normelix.yo.wxapi

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.util.CoroutineUtils
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.yo.MainActivity
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WXEntryActivity: Activity(), IWXAPIEventHandler {

    @JvmField
    var wxApi: IWXAPI? = null

    /**
     * Creates and registers the API once per activity instance, so onNewIntent reuses it. Any
     * Throwable from creation or dispatch is logged and swallowed; since only the callbacks call
     * finish(), the activity then stays open.
     */
    fun handleIntent(intent: Intent) {
        try {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this, "", false)
                wxApi?.registerApp("")
            }
            wxApi?.handleIntent(intent, this)
        } catch (e: Throwable) {
            CoroutineUtils.logThrowable(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onDestroy() {
        wxApi?.detach()
        wxApi = null
        super.onDestroy()
    }

    @Instrumented
    override fun onNewIntent(intent: Intent) {
        VdsAgent.onNewIntent(this, intent)
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Only the show-message type starts MainActivity, but every request, of any type or null, ends
     * with finish(). If messageExt is not valid JSON, the failure is logged and MainActivity still
     * starts, just without a new pendingRoute.
     */
    override fun onReq(p0: BaseReq?) {
        if (p0?.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            try {
                if (p0 is ShowMessageFromWX.Req) {
                    val req: ShowMessageFromWX.Req = p0
                    val messageExt = req.message.messageExt
                    MDLog.i("WXEntryActivity", "messageExt:$messageExt")
                    val json = JSONObject(messageExt)
                    val shareCode = json.optString("shareCode","")
                    // optString returns "" when shareCode is absent, so pendingRoute keeps its
                    // earlier value.
                    if (!TextUtils.isEmpty(shareCode)) {
                        MainActivity.pendingRoute = shareCode
                    }
                }
            } catch (exception: Exception) {
                MDLog.printErrStackTrace("WXEntryActivity", exception)
            }
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            if ((this as Any) is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
        finish()
    }

    override fun onResp(p0: BaseResp?) {
        // A null response throws here through !!, before finish() runs. ERR_SENT_FAILED and every
        // unlisted code both post the failure event.
        when (p0!!.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val bundle = Bundle()
                p0.toBundle(bundle)
                postShareSucc("")
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                postShareCancel()
            }

            BaseResp.ErrCode.ERR_SENT_FAILED -> {
                postShareFailure()
            }
            else -> {
                postShareFailure()
            }
        }
        finish()
    }

    /**
     * Subscribers tell outcomes apart by the event key; the success event always carries an empty
     * string, while cancel and failure carry null.
     */
    fun postShareSucc(msg: String) {
        EventBus.getDefault().post(DataEvent<String>("SHARE_WX_SUCCESS", ""))
    }

    fun postShareCancel() {
        EventBus.getDefault().post(DataEvent<String?>("SHARE_WX_CANCEL", null))
    }

    fun postShareFailure() {
        EventBus.getDefault().post(DataEvent<String?>("SHARE_WX_FAIL", null))
    }

}
