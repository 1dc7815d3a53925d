/*
 * Receives WeChat payment results through the WeChat open SDK. onCreate and onNewIntent hand the
 * incoming intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. For
 * pay responses, onResp sends a success or failure event to the Lua side, shows a toast and
 * finishes. Any other response type just finishes. The api field is created in onCreate and reused
 * by onNewIntent.
 */
package com.normelix.yo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.toast.ToastHelper;

import java.util.HashMap;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    public IWXAPI api;

    public final void notifyPayResult(boolean success) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("platform", "wx");
        // Success is sent as 1 or 0 rather than a boolean, so Lua receives a two-entry map such as
        // platform "wx", success 1.
        hashMap.put("success", success?1:0);
        // Broadcast the payment result from native to the Lua side.
        GlobalEventManager manager = GlobalEventManager.getInstance();
        GlobalEventManager.Event event = new GlobalEventManager.Event("WXPAY_RESULT_NOTIFICATION");
        // The event is addressed only to the "lua" environment and marked as coming from "native".
        event.dstEnvs = new String[]{"lua"};
        event.srcEnv = "native";
        event.message = hashMap;
        manager.sendEvent(event);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			api.registerApp("YOUR_WECHAT_APP_ID");
			// handleIntent reads the response carried by the launching intent and dispatches it to
			// onResp or onReq on this activity.
			api.handleIntent(getIntent(), this);
		}catch (Exception e){
			
		}
	}

	@Override
	@Instrumented
	public void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		
		try {
			// setIntent replaces the stored intent, so later getIntent calls return this newer one
			// rather than the one that started the activity.
			setIntent(intent);
			api.handleIntent(intent, this);
		}catch (Exception e){
			
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = String.valueOf(resp.errCode);
		int type = resp.getType();

		// Only pay responses notify Lua; an errCode of 0 is reported as success, and -2 and every
		// other code as failure.
		if(type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 支付
            if(resp.errCode==0){
				notifyPayResult(true);
                ToastHelper.postText("支付成功，快去作画吧~",Toast.LENGTH_SHORT);
            }else if(resp.errCode == -2){      //用户取消支付
				notifyPayResult(false);
                ToastHelper.postText("已取消～", Toast.LENGTH_SHORT);
            }else{
                // Any errCode other than 0 and -2 sends a failed result event to Lua and shows a toast.
				notifyPayResult(false);
                ToastHelper.postText("支付失败，请稍后再试~", Toast.LENGTH_SHORT);
            }
            // The activity finishes after each pay outcome, just as the non-pay branch does, so it
            // never stays open after a response.
            finish();
        } else {
			finish();
		}

	}
}
