package com.talvetra.mk.bussiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;
import app.fep.ConfigStore;
import app.fep.handler.LaunchConfigHandler;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;
import backend.BackendStandIn;
import mklib.core.api.ConfigRequest;
import mklib.core.api.ConfigRequests;

/** The MK test page lists the H5 demos and opens the typed url as a page, a panel or a plain web view; "web config" loads the kit's launch config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MKWebTestActivityTest {

    @Test
    public void demosAndUrlButtonsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_mk_test");
        MKWebTestActivity screen = Robolectric.buildActivity(MKWebTestActivity.class).setup().get();

        RecyclerView list = screen.binding.demoList;
        assertEquals(13, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent demo = shadowOf(screen).getNextStartedActivity();
        assertEquals(MKWebActivity.class.getName(), demo.getComponent().getClassName());
        assertTrue(demo.getStringExtra("param_start_url").contains("grap-parking-space"));

        screen.binding.url.setText("http://127.0.0.1:1/h8.html");
        screen.binding.openWebPanel.performClick();
        assertEquals("http://127.0.0.1:1/h8.html?_ui_web_panel=1", shadowOf(screen).getNextStartedActivity().getStringExtra("param_start_url"));
        screen.binding.openNormalWeb.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/h8.html", KvFacade.getString("MK_TEST_JUMP_URL", null));
        screen.binding.delete.performClick();
        assertEquals("", screen.binding.url.getText().toString());

        LaunchConfigHandler launch = new LaunchConfigHandler();
        ConfigStore.getInstance().register("launch", launch);
        Map<String, String> params = new HashMap<>();
        params.put("uid", "h8-uid");
        ConfigRequests.webConfig = new ConfigRequest(BackendStandIn.shared().base + "v4/config/ext/getWebConfig", params, null);
        try {
            screen.binding.webConfig.performClick();
            for (int i = 0; i < 2000 && launch.config == null; i++) {
                Thread.sleep(10);
            }
            assertEquals("h8-uid", launch.config.getString("uid"));
        } finally {
            ConfigRequests.webConfig = null;
        }
    }
}
