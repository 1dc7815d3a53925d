package com.normelix.yo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normelix.yo.MainActivity;
import com.normelix.yo.ud.LTWXShareHelper;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import app.security.GlobalEventReceiver;

/** WeChat's share answer reaches the script once per answer; a message opened from WeChat carries its share code home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {
    private GlobalEventReceiver receiver;
    private LTWXShareHelper helper;

    @After
    public void unwire() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        }
        if (helper != null) {
            EventBus.getDefault().unregister(helper);
        }
    }

    @Test
    public void eachShareAnswerReachesTheScriptOnce() {
        GlobalEventManager manager = GlobalEventManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        AppContext.initContext(RuntimeEnvironment.getApplication());
        manager.listenerMap.clear();
        receiver = new GlobalEventReceiver(manager);
        LocalBroadcastManager.getInstance(manager.context).registerReceiver(receiver,
                new IntentFilter(GlobalEventManager.ACTION_GLOBAL_EVENT));
        List<String> got = new ArrayList<>();
        manager.register(e -> {
            if ("wx-h4".equals(e.message.get("uuid"))) {
                got.add(e.name + " " + e.message.get("success"));
            }
        }, "lua");
        helper = new LTWXShareHelper();
        helper.setUuid("wx-h4");

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        for (int code : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED}) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            activity.onResp(resp);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("SHARE_RESULT_NOTIFICATION 1", "SHARE_RESULT_NOTIFICATION 0", "SHARE_RESULT_NOTIFICATION 0"), got);
    }

    @Test
    public void messageFromWeChatKeepsItsShareCodeAndOpensHome() {
        MainActivity.pendingRoute = "";
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "{\"shareCode\":\"code-h4\"}";
        activity.onReq(req);

        assertEquals("code-h4", MainActivity.pendingRoute);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity.pendingRoute = "";
    }
}
