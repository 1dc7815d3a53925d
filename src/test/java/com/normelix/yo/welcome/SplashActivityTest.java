package com.normelix.yo.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.context.AppContext;
import app.session2.UserSession;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import com.normelix.yo.MainActivity;
import com.normelix.yo.MuaApplication;

import backend.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launch gate's interceptor chain for a signed-in user: payloads reach MainActivity, a repeat launcher start is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashActivityTest {

    /** The app talks to the backend stand-in (ApiClient keeps the first base it sees). */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.shared();
    }

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_yo_main");
        UserSession.setSessionId("splash-session");
    }

    private Intent launch(boolean firstLaunch, Intent intent) {
        SplashActivity.firstLaunch = firstLaunch;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup().get();
        assertTrue(splash.isFinishing());
        assertFalse(SplashActivity.firstLaunch);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void gotoPayloadIsHandedToMain() {
        Intent main = launch(true, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("goto", "{\"a\":1}").putExtra("logMap", "m"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("{\"a\":1}", main.getStringExtra("key_goto"));
        assertEquals("m", main.getStringExtra("key_log_map"));
        assertTrue(KvFacade.getLongOrDefault("KEY_INSTALL_TIME", 0L) > 0);

        // A link's goto query is taken when no extra carries one.
        main = launch(true, new Intent(Intent.ACTION_VIEW, Uri.parse("yo://open?goto=g1")));
        assertEquals("g1", main.getStringExtra("key_goto"));
    }

    @Test
    public void repeatLauncherStartIsRefusedUnlessItCarriesGoto() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertNull(launch(false, new Intent(launcher)));
        assertEquals("g2", launch(false, new Intent(launcher).putExtra("goto", "g2")).getStringExtra("key_goto"));
        // The first start after a cold launch goes on to the tabs.
        assertEquals(MainActivity.class.getName(), launch(true, new Intent(launcher)).getComponent().getClassName());
    }
}
