/*
 * Runs in-app payment for Lua scripts and reports payment results back to them. buyVipByChannel
 * picks a path from the channel string: "weixin" sends a PayReq built from the params map through
 * the IWXAPI created in the constructor, and "alipay" queues an AlipayPayTask on a background
 * runner. Background tasks are tagged with this object's hashCode, and destroy uses that tag to
 * cancel them. retryQueryPayResult limits repeated AlipayCheckTask runs with payRetryCount.
 * notifyPayResult sends a result event to the Lua environment.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.context.AppContext;
import app.executor.BackgroundTaskRunner;
import app.executor.MainThreadHandler;
import app.share.callback.AlipayCheckTask;
import app.share.callback.AlipayPayTask;
import app.toast.ToastHelper;

import java.util.HashMap;
import java.util.Map;

@LuaClass(isStatic=false)
@MLN(type=MLN.Type.Normal)
public class LTPayHelper {

    /**
     * Created once per helper and registered with the app id in the constructor, before
     * buyVipByChannel or installed can use it.
     */
    public IWXAPI wxApi;
    /**
     * Counts queued result checks; it is reset to 0 only after the limit is passed in
     * retryQueryPayResult.
     */
    public int payRetryCount = 0;
    public LTPayHelper() {

        wxApi = WXAPIFactory.createWXAPI(
                AppContext.instance.getApplicationContext(), "YOUR_WECHAT_APP_ID");

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    /**
     * channel must not be null, because channel.equals would throw; any value other than "weixin"
     * or "alipay" does nothing.
     */
    @LuaBridge
    public void buyVipByChannel(Map params, String channel) {

        // wx pay
        if (channel.equals("weixin")) {
            PayReq req = new PayReq();
            // Every field is cast to String, so a map value of another type throws
            // ClassCastException before the request is sent.
            req.appId = (String) params.get("weixin_app_id");
            req.partnerId = (String) params.get("partner_id");
            req.prepayId = (String) params.get("prepay_id");
            req.packageValue = (String) params.get("packages");
            req.nonceStr = (String) params.get("noncestr");
            req.timeStamp = (String) params.get("timestamp");
            req.sign = (String) params.get("sign");

            try {
                // An exception from sendReq is caught and dropped, so the Lua caller gets no error
                // and no result event from this path.
                wxApi.sendReq(req);
            } catch (Exception e) {
            }
        }
        // ali pay
        else if (channel.equals("alipay")) {
            final String ali_pay_message = (String) params.get("ali_pay_message");
            // Queue tag 2 and hashCode() tie the task to this helper, so destroy() can cancel it
            // by the same key.
            BackgroundTaskRunner.execute(2, hashCode(), new AlipayPayTask(this, ali_pay_message, params));
        }
    }

    @LuaBridge
    public void destroy() {
        // Cancels both background and main-thread work queued under this helper's hashCode.
        BackgroundTaskRunner.cancel(hashCode());
        MainThreadHandler.cancel(hashCode());
    }

    @LuaBridge
    public boolean installed() {
        return wxApi.isWXAppInstalled();
    }

    public static void retryQueryPayResult(LTPayHelper obj, String prderId, String productId) {
        // With the count starting at 0, calls at counts 0 through 5 each queue a check, which
        // makes six checks. The seventh call sees 6, shows a toast and resets the count to 0.
        if (obj.payRetryCount > 5) {
            ToastHelper.postText("支付结果查询失败～", 0);
            obj.payRetryCount = 0;
            return;
        }
        obj.payRetryCount ++;
        BackgroundTaskRunner.execute(2, obj.hashCode(), new AlipayCheckTask(obj, prderId, productId));
    }

    /**
     * Sends a "WXPAY_RESULT_NOTIFICATION" event from "native" to "lua" with platform "wx" and
     * success as 1 or 0; obj is not read.
     */
    public static void notifyPayResult(LTPayHelper obj, boolean paySuccess) {
        HashMap result = new HashMap();
        result.put("platform", "wx");
        result.put("success", paySuccess ? 1 : 0);
        GlobalEventManager manager = GlobalEventManager.getInstance();
        GlobalEventManager.Event event = new GlobalEventManager.Event("WXPAY_RESULT_NOTIFICATION");
        event.dstEnvs = new String[]{"lua"};
        event.srcEnv = "native";
        event.message = result;
        manager.sendEvent(event);
    }
}
