package com.normelix.yo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import app.bean.container.BeanContainer;
import app.context.AppContext;
import app.location.client.DefaultChainRecorder;
import app.location.client.DefaultLocationEventLogger;
import app.location.client.LocationClient;
import app.location.client.LocationConfig;
import app.location.client.LocationRequest;
import app.media.ScheduledTaskManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import app.router.setup.GotoModuleImpl;
import app.session2.UserSession;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import com.normelix.yo.ui.login.LoginActivity;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;
import com.normelix.yo.welcome.SplashActivity;

import e.a.d.b.location.LocationRecord;

import java.util.concurrent.TimeUnit;

import app.routing.GotoTarget;


import navigation.GotoDispatcher;
import navigation.GotoRegistry;
import navigation.config.RouterConfig;

import backend.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The home's tab bar, goto hand-off, cold start, heartbeat, location upload and pacing and double-back exit, set up as MuaApplication does. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the goto routes it sets reach no other test class.
@Config(application = Application.class, instrumentedPackages = {"com.normelix.yo.welcome"})
public class MainActivityTest {

    /** Routes gotos through the app's GotoModuleImpl, as MuaApplication configures it. */
    private static void routeThroughApp() {
        GotoDispatcher.DispatcherHolder.INSTANCE.fallback = null;
        BeanContainer.getBean(RouterConfig.class).configure(new GotoModuleImpl());
        // First use registers the fallback's targets; later uses find the map filled by another router.
        GotoRegistry registry = GotoRegistry.RegistryHolder.INSTANCE;
        for (GotoTarget target : new GotoModuleImpl().getTargets()) {
            GotoRegistry.gotoMap.put(target.getName(), target);
        }
    }

    /** The app talks to the backend stand-in (ApiClient keeps the first base it sees). */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.shared();
    }

    @Test
    public void tabsSwitchOnClickGotoIsFollowedAndDoubleBackExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_yo_main");
        routeThroughApp();
        UserSession.setSessionId("main-session");
        UserSession.setUserId("main-user");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        KvFacade.putValueIfEnabled("key_last_location_time", 1L);
        KvFacade.putValue("default_tab", 0);
        KvFacade.putValue("dns_enable", 5);
        // The location client as MuaApplication.initSdks sets it up.
        LocationConfig.Builder builder = new LocationConfig.Builder();
        builder.context = app;
        builder.defaultRequest = new LocationRequest();
        builder.chainRecorder = new DefaultChainRecorder(builder);
        builder.eventLogger = new DefaultLocationEventLogger(builder);
        builder.locationCache = new LocationRecord();
        // The AMap fix reaches the main looper only once the activity's start has run there, which takes seconds on a busy machine.
        builder.locationTimeoutMs = builder.fallbackTimeoutMs = 10000;
        LocationClient.config = new LocationConfig(builder);
        LocationClient.pendingCallbacks.clear();
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(36.07);
        fix.setLongitude(120.38);
        AMapLocationClient.setTestLocation(fix);

        Intent intent = new Intent(app, MainActivity.class).putExtra("key_goto", "{\"pageName\":\"Login\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The cold start keeps the IM token and the DNS switch the server sends.
        for (int i = 0; i < 2000 && KvFacade.getInt("dns_enable", 5) == 5; i++) Thread.sleep(10);
        String token = UserSession.getToken();
        assertTrue(BackendStandIn.shared().users.values().stream().anyMatch(u -> token.equals(u.imToken)));
        assertEquals(BackendStandIn.shared().openDns, KvFacade.getInt("dns_enable", 5));
        // The first heartbeat takes the server's 60 s and reschedules itself on the executor's thread.
        YoShakeFragmentTest.await(() -> ScheduledTaskManager.intervalSeconds == 60);
        ScheduledTaskManager.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        assertFalse(ScheduledTaskManager.scheduledFuture.isCancelled());
        // A second instance that is not the task root closes and leaves the first one's tasks running.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, intent);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create().destroy();
        assertFalse(ScheduledTaskManager.scheduledFuture.isCancelled());
        // The AMap fix asked for at start is uploaded.
        java.util.Collection<BackendStandIn.User> users = BackendStandIn.shared().users.values();
        YoShakeFragmentTest.await(() -> users.stream().anyMatch(u -> "36.07".equals(u.location.get("lat")) && "120.38".equals(u.location.get("lng"))));
        AMapLocationClient.setTestLocation(null);
        assertTrue(BackendStandIn.shared().users.values().stream().anyMatch(u -> "120.38".equals(u.location.get("lng"))));

        // Shake (tab 0) is shown; clicking Chat selects and restyles it.
        int black = main.getColor(R.color.black);
        assertEquals(black, main.getTabConfigs().get(0).getView().itemText.getCurrentTextColor());
        main.getTabConfigs().get(3).getView().performClick();
        assertEquals(3, main.currentIndex);
        assertTrue(main.getTabConfigs().get(3).getView().isSelected());
        assertEquals(black, main.getTabConfigs().get(3).getView().itemText.getCurrentTextColor());
        assertEquals(main.getColor(R.color.black_30), main.getTabConfigs().get(0).getView().itemText.getCurrentTextColor());

        // A location was asked for at start; within 10 minutes no other is.
        long asked = KvFacade.getLongIfEnabled("key_last_location_time", 0L);
        assertTrue(asked > 1L);
        KvFacade.putValueIfEnabled("key_last_location_time", asked - 1);
        main.requestLocation();
        assertEquals(asked - 1, KvFacade.getLongIfEnabled("key_last_location_time", 0L));

        SplashActivity.firstLaunch = false;
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(main.isFinishing());
        assertTrue(SplashActivity.firstLaunch);
        controller.pause().stop().destroy();
        assertTrue(ScheduledTaskManager.scheduledFuture.isCancelled());
    }
}
