package com.normelix.yo.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import app.security.GlobalEventReceiver;
import app.toast.ToastHelper;

/** A WeChat pay response becomes a WXPAY_RESULT_NOTIFICATION event for the scripts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {
    private GlobalEventReceiver receiver;

    @After
    public void unwire() {
        if (receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
    }

    @Test
    public void payResultsReachLua() {
        GlobalEventManager manager = GlobalEventManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        manager.listenerMap.clear();
        receiver = new GlobalEventReceiver(manager);
        LocalBroadcastManager.getInstance(manager.context).registerReceiver(receiver,
                new IntentFilter(GlobalEventManager.ACTION_GLOBAL_EVENT));
        List<String> got = new ArrayList<>();
        manager.register(e -> got.add(e.name + " " + e.message.get("platform") + " " + e.message.get("success")), "lua");

        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        for (int code : new int[]{0, -2, -1}) {
            PayResp resp = new PayResp();
            resp.errCode = code;
            activity.onResp(resp);
        }
        ShadowLooper.idleMainLooper();

        // Success (0) is told to the scripts as 1; the user's cancel (-2) and a failure (-1) as 0.
        assertEquals(List.of("WXPAY_RESULT_NOTIFICATION wx 1", "WXPAY_RESULT_NOTIFICATION wx 0",
                "WXPAY_RESULT_NOTIFICATION wx 0"), got);
    }

    @Test
    public void cancelAndFailureToastsSayWhichHappened() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        ToastHelper.appContext = RuntimeEnvironment.getApplication();
        ToastHelper.currentToast = null;
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        activity.onResp(resp);
        ShadowLooper.idleMainLooper();
        assertEquals("已取消～", ShadowToast.getTextOfLatestToast());
        resp.errCode = -1;
        activity.onResp(resp);
        ShadowLooper.idleMainLooper();
        assertEquals("支付失败，请稍后再试~", ShadowToast.getTextOfLatestToast());
    }
}
