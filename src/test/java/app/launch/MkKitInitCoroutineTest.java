package app.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;
import app.mwcengine.core.DefaultEngineHandler;
import app.mwcengine.cookie.DefaultCookieHandler;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;
import com.mk.worker.engine.MWCEngineConfig;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The kit's post-init configures the MWC engine only behind its KV switch, with the default handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MkKitInitCoroutineTest {
    private static final String SWITCH = "kv:bool:mwc:getWebConfig:mk_config.serviceWorker";

    /** Runs the post-init off the main thread, as AppLaunchApplication does, while the main looper serves its hops. */
    private static void initKit() throws Exception {
        Thread kit = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> MkKitInitCoroutine.INSTANCE.initMKKit(cont));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        kit.start();
        for (int i = 0; i < 2000 && kit.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            kit.join(10);
        }
        assertFalse(kit.isAlive());
    }

    @Test
    public void postInitConfiguresTheEngineOnlyWhenSwitchedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        KvFacade.setDefaultStorageId(app.getFilesDir().getAbsolutePath() + "/kv_h8_mk");
        KvStoreManager.INSTANCE.init(app, KvFacade.defaultStorageId);
        MWCEngineConfig.initialized = false;

        KvFacade.putValue(SWITCH, false);
        initKit();
        assertFalse(MWCEngineConfig.initialized);

        KvFacade.putValue(SWITCH, true);
        initKit();
        assertTrue(MWCEngineConfig.initialized);
        assertSame(app, MWCEngineConfig.appContext);
        assertTrue(MWCEngineConfig.engineHandler instanceof DefaultEngineHandler);
        assertTrue(MWCEngineConfig.cookieHandler instanceof DefaultCookieHandler);
    }
}
