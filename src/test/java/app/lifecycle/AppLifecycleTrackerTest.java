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
import app.toast.ToastHelper;

import backend.BackendStandIn;

import com.sun.net.httpserver.HttpHandler;

import com.normelix.yo.MuaApplication;
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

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
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void inviteCodeAnsweredAfterTheScreenClosedShowsNoError() throws Exception {
        ApiClient.INSTANCE.create(ApiService.class).coldStart().execute();
        ToastHelper.appContext = app;
        ToastHelper.currentToast = null;
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The stand-in holds its answer to the code until the screen has closed.
        @SuppressWarnings("unchecked")
        AtomicReference<HttpHandler[]> routed = (AtomicReference<HttpHandler[]>) System.getProperties().get("backend.stand-in");
        HttpHandler[] served = routed.get();
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        routed.set(new HttpHandler[]{exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/parseCode")) {
                asked.countDown();
                try {
                    closed.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            served[0].handle(exchange);
        }, served[1]});
        Ref.ObjectRef<String> code = new Ref.ObjectRef<>();
        code.element = backend.users.get("dev-lifecycle").id;
        ExecutorService parser = Executors.newSingleThreadExecutor();
        Future<Object> parse = parser.submit(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> InvitePageCoroutineKt.invitePageCoroutine(code, "https://static.example", done)));
        try {
            assertTrue(asked.await(20, TimeUnit.SECONDS));
            screen.pause().stop().destroy();
            closed.countDown();
            parse.get(20, TimeUnit.SECONDS);
        } finally {
            routed.set(served);
            parser.shutdown();
        }
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
