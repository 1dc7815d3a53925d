package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import app.context.AppContext;
import app.core.event.proto.model.EventBatch;
import app.event.proto.ActionReport;
import app.statistics.store.EventDataStore;
import app.storage.kv.KvStoreManager;
import backend.BackendStandIn;
import com.normelix.yo.MuaApplication;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A session as the running app opens and closes it: the first screen sends a cold launch, going to the background uploads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"app.stats"})
public class StatisticsSessionTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static long rows() {
        return EventDataStore.dbHelper.getReadableDatabase().compileStatement("SELECT count(*) FROM record").simpleQueryForLong();
    }

    @Test
    public void firstScreenSendsAColdLaunchThatGoesUpWhenTheAppIsLeft() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h7_session");
        StatsApplication module = new StatsApplication();
        module.attachBaseContext(app);
        module.onCreate();
        int uploads = backend.statistics.size();

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        waitFor(() -> rows() == 1);
        screen.pause().stop();
        waitFor(() -> backend.statistics.size() > uploads);

        EventBatch batch = EventBatch.DEFAULT_INSTANCE.getParserForType().parseFrom(
                new GZIPInputStream(new ByteArrayInputStream(backend.statistics.get(uploads))));
        assertEquals(1, batch.events_.size());
        ActionReport launch = batch.events_.get(0).getLoginBody();
        assertEquals(0, launch.getType());
        assertEquals("other", launch.getLabel());
        waitFor(() -> rows() == 0);
    }
}
