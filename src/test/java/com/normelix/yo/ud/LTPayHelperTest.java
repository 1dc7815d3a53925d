package com.normelix.yo.ud;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.context.AppContext;
import app.storage.kv.KvStoreManager;
import com.normelix.yo.MuaApplication;
import app.executor.BackgroundTaskRunner;
import app.security.GlobalEventReceiver;
import app.toast.ToastHelper;
import backend.BackendStandIn;

/** Lua's PayHelper: Alipay answers unpaid here, and the server check decides paid from the backend's record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LTPayHelperTest {
    private BackendStandIn backend;
    private final List<String> got = new ArrayList<>();
    private GlobalEventReceiver receiver;
    private LTPayHelper helper;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_yo_pay");
        ToastHelper.appContext = app;
        ToastHelper.currentToast = null;
        GlobalEventManager manager = GlobalEventManager.getInstance();
        manager.context = app;
        manager.listenerMap.clear();
        receiver = new GlobalEventReceiver(manager);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(GlobalEventManager.ACTION_GLOBAL_EVENT));
        manager.register(e -> got.add(e.name + " " + e.message.get("success")), "lua");
        helper = new LTPayHelper();
    }

    @After
    public void unwire() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 800 && BackgroundTaskRunner.backgroundTasks.containsKey(helper.hashCode()); i++) {
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alipayWithoutTheAppTellsTheCancelAndPaysNothing() throws Exception {
        helper.buyVipByChannel(Map.of("ali_pay_message", "order-h4", "trade_no", "t-h4"), "alipay");
        settle();
        assertEquals("用户中途取消。", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), got);
    }

    @Test
    public void serverCheckPaysOnlyARecordedTrade() throws Exception {
        backend.paidTrades.put("trade-h4-paid", 0);
        LTPayHelper.retryQueryPayResult(helper, "trade-h4-unknown", "vip");
        settle();
        assertEquals(List.of(), got);
        assertEquals(0, helper.payRetryCount);

        LTPayHelper.retryQueryPayResult(helper, "trade-h4-paid", "vip");
        settle();
        assertEquals(List.of("WXPAY_RESULT_NOTIFICATION 1"), got);
        assertEquals("vip", backend.lastParams.get("/yo/pay/alipay/check").get("productId"));
    }

    @Test
    public void pendingChecksGiveUpAfterSixTries() throws Exception {
        backend.paidTrades.put("trade-h4-pending", 10001);
        int countBefore = backend.counts.getOrDefault("/yo/pay/alipay/check", 0);
        LTPayHelper.retryQueryPayResult(helper, "trade-h4-pending", "vip");
        for (int i = 0; i < 7; i++) {
            settle();
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        settle();
        assertEquals(6, (int) backend.counts.get("/yo/pay/alipay/check") - countBefore);
        assertEquals("支付结果查询失败～", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), got);
    }
}
