package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.context.AppContext;
import app.storage.kv.KvStoreManager;
import com.normelix.yo.MuaApplication;
import app.core.event.proto.model.EventBatch;
import app.event.ClickEvent;
import app.event.proto.EventMessage;
import app.statistics.store.EventDataStore;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The statistics module as MuaApplication starts it; a click goes to the event database, then up as a gzip batch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsUploadTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static long rows() {
        SQLiteDatabase db = EventDataStore.dbHelper.getReadableDatabase();
        return db.compileStatement("SELECT count(*) FROM record").simpleQueryForLong();
    }

    @Test
    public void clickIsStoredOnceThenUploadedAndCleared() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        int uploads = backend.statistics.size();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h7_stats");
        StatsApplication module = new StatsApplication();
        module.attachBaseContext(app);
        module.onCreate();
        assertTrue(Statistics.sessionTracking);

        ClickEvent click = new ClickEvent();
        click.pagePath = "h7.home";
        click.elementPath = "h7.home.card";
        click.elementId = "card-h7";
        click.send();
        click.send();
        new ClickEvent().send(); // no paths: not valid, never queued
        waitFor(() -> rows() == 1);

        EventDataStore.INSTANCE.submitUploadAsync();
        waitFor(() -> backend.statistics.size() > uploads);
        EventBatch batch = EventBatch.DEFAULT_INSTANCE.getParserForType().parseFrom(
                new GZIPInputStream(new ByteArrayInputStream(backend.statistics.get(uploads))));
        assertEquals(1, batch.events_.size());
        EventMessage event = batch.events_.get(0);
        assertEquals("card-h7", event.getClickBody().getElementId());
        assertEquals("h7.home", event.getClickBody().getPagePath());
        assertEquals(Statistics.sessionId, event.getHeader().sessionId_);
        waitFor(() -> rows() == 0);
    }
}
