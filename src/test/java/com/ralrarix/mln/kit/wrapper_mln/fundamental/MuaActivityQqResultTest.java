package com.ralrarix.mln.kit.wrapper_mln.fundamental;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normelix.yo.ud.LTQQShareHelper;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;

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

/** QQ's share answer comes back through MuaActivity.onActivityResult and reaches the script's QQShare. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuaActivityQqResultTest {
    private GlobalEventReceiver receiver;
    private LTQQShareHelper helper;

    @After
    public void unwire() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        EventBus.getDefault().unregister(helper);
    }

    private static Intent answer(String result) {
        return new Intent().putExtra("key_action", "action_share").putExtra("result", result);
    }

    @Test
    public void completeErrorAndCancelReachTheScript() {
        GlobalEventManager manager = GlobalEventManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        AppContext.initContext(RuntimeEnvironment.getApplication());
        manager.listenerMap.clear();
        receiver = new GlobalEventReceiver(manager);
        LocalBroadcastManager.getInstance(manager.context).registerReceiver(receiver,
                new IntentFilter(GlobalEventManager.ACTION_GLOBAL_EVENT));
        List<String> got = new ArrayList<>();
        manager.register(e -> {
            if ("qq-h4".equals(e.message.get("uuid"))) {
                got.add(e.message.get("platform") + " " + e.message.get("success"));
            }
        }, "lua");
        helper = new LTQQShareHelper();
        helper.setUuid("qq-h4");

        MuaActivity activity = Robolectric.buildActivity(MuaActivity.class).create().get();
        activity.onActivityResult(10103, Activity.RESULT_OK, answer("complete"));
        activity.onActivityResult(10104, Activity.RESULT_OK, answer("error"));
        activity.onActivityResult(10103, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(4242, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("qq 1", "qq 0", "qq 0"), got);
    }
}
