package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.api.ApiService;
import app.bean.container.BeanContainer;
import app.context.AppContext;
import app.executor.BackgroundTaskRunner;
import app.media.ClipboardUtils;
import app.net.ApiClient;
import app.router.setup.GotoModuleImpl;
import app.session2.UserSession;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import backend.BackendStandIn;

import com.normelix.yo.MuaApplication;
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity;

import kotlin.jvm.internal.Ref;

import app.routing.GotoTarget;


import navigation.GotoDispatcher;
import navigation.GotoRegistry;
import navigation.config.RouterConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The trackers MuaApplication registers: live-activity keys, hot start and the clipboard invite code on return to the foreground. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the goto routes it sets reach no other test class.
@Config(application = Application.class, instrumentedPackages = {"app.lifecycle"})
public class AppLifecycleTrackerTest {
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

    private BackendStandIn backend;
    private Application app;

    @Before
    public void signIn() throws Exception {
        backend = BackendStandIn.shared();
        app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_yo_main");
        KvFacade.putValue("key_device_id", "dev-lifecycle");
        UserSession.setSessionId("lifecycle-session");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void trackerKeysTheResumedActivityAndReportsHotStart() throws Exception {
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        String key = ActivityTracker.activityKey(screen.get());
        assertEquals(key, ActivityTracker.currentActivityKey);
        assertEquals(screen.get(), ActivityTracker.activityRecords.get(key).activity);

        waitFor(BackgroundTaskRunner.backgroundTasks::isEmpty); // an earlier test's hotStart has been counted
        int before = backend.counts.getOrDefault("/yo/app/hotStart", 0);
        screen.pause().stop().restart().start().resume();
        waitFor(() -> backend.counts.getOrDefault("/yo/app/hotStart", 0) > before);
        assertEquals(before + 1, (int) backend.counts.get("/yo/app/hotStart"));

        screen.pause().stop().destroy();
        assertNull(ActivityTracker.currentActivityKey);
        assertTrue(!ActivityTracker.activityRecords.containsKey(key));
    }

    @Test
    public void copiedInviteCodeOpensTheInvitePageOnReturn() throws Exception {
        routeThroughApp();
        ApiClient.INSTANCE.create(ApiService.class).coldStart().execute();
        ClipboardUtils.INSTANCE.copyText(backend.users.get("dev-lifecycle").id);
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        app.registerActivityLifecycleCallbacks(new AppLifecycleTracker(new Ref.IntRef(), new MuaApplication()));

        // The cold start only arms the tracker; the return to the foreground reads the code.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        screen.pause().stop().restart().start().resume();
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = shadowOf(screen.get()).getNextStartedActivity()) != null);
        assertEquals(MuaActivity.class.getName(), page[0].getComponent().getClassName());
        assertTrue(String.valueOf(page[0].getExtras()).contains("InviteResultPage.lua"));
    }
}
