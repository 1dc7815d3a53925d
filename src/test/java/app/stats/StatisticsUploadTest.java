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
import app.event.BaseEvent;
import app.event.ClickEvent;
import app.event.PvEvent;
import app.event.proto.NetworkSample;
import java.util.Collections;
import java.util.Map;
import app.stats2.ContentEventReporter;
import app.track.point.PointProxyFactory;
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
// A sandbox of its own (the package named holds no class; it only keys the sandbox): the event store starts once a
// process, and screens of other tests send events to it, some before it is attached.
@Config(application = Application.class, instrumentedPackages = {"app.stats.upload"})
public class StatisticsUploadTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The store's own database: it is opened once a process, on the first Application the module is given. */
    static SQLiteDatabase database() {
        return EventDataStore.metaTable.getValue().db;
    }

    static long rows() {
        return database().compileStatement("SELECT count(*) FROM record").simpleQueryForLong();
    }

    static void start() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h7_stats");
        StatsApplication module = new StatsApplication();
        module.attachBaseContext(app);
        module.onCreate();
        assertTrue(Statistics.sessionTracking);
        // Events that earlier screens of this process left are not this test's.
        database().delete("record", null, null);
    }

    private static EventBatch upload(BackendStandIn backend) throws Exception {
        int uploads = backend.statistics.size();
        EventDataStore.INSTANCE.submitUploadAsync();
        waitFor(() -> backend.statistics.size() > uploads);
        return EventBatch.DEFAULT_INSTANCE.getParserForType().parseFrom(
                new GZIPInputStream(new ByteArrayInputStream(backend.statistics.get(uploads))));
    }

    @Test
    public void clickIsStoredOnceThenUploadedAndCleared() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        start();

        ClickEvent click = new ClickEvent();
        click.pagePath = "h7.home";
        click.elementPath = "h7.home.card";
        click.elementId = "card-h7";
        click.send();
        click.send();
        new ClickEvent().send(); // no paths: not valid, never queued
        waitFor(() -> rows() == 1);

        EventBatch batch = upload(backend);
        assertEquals(1, batch.events_.size());
        EventMessage event = batch.events_.get(0);
        assertEquals("card-h7", event.getClickBody().getElementId());
        assertEquals("h7.home", event.getClickBody().getPagePath());
        assertEquals(Statistics.sessionId, event.getHeader().sessionId_);
        waitFor(() -> rows() == 0);
    }

    @Test
    public void pageEnterAndExitShareAPvSessionAndExitCarriesTheDuration() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        start();
        PvEvent.Trackable page = new PvEvent.Trackable() {
            @Override public BaseEvent.ScopeNode getMeta() { return new BaseEvent.ScopeNode("h7page", null, null); }
            @Override public Map<String, String> getParams() { return null; }
            @Override public boolean isEnabled() { return true; }
            @Override public boolean isSilent() { return false; }
        };
        PvEvent.dispatcher.trackEnter(page, false);
        Thread.sleep(60);
        PvEvent.dispatcher.trackExit(page, false);
        waitFor(() -> rows() == 2);

        EventBatch batch = upload(backend);
        assertEquals(2, batch.events_.size());
        NetworkSample enter = batch.events_.get(0).getPvBody();
        NetworkSample exit = batch.events_.get(1).getPvBody();
        assertEquals("h7page", enter.getName());
        assertEquals("h7page", batch.events_.get(1).getHeader().getRemark());
        assertEquals(enter.note_, exit.note_);
        assertEquals(0, enter.getStartTime());
        assertTrue(exit.getStartTime() >= 60);
        waitFor(() -> rows() == 0);
    }

    @Test
    public void cardClickPointGoesOutAsAClickWithItsLogIdAndParams() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        start();
        PointProxyFactory.create(ContentEventReporter.class).reportCard(Collections.singletonMap("feedId", "h7-feed"), "h7-log");
        waitFor(() -> rows() == 1);

        EventMessage event = upload(backend).events_.get(0);
        assertEquals("yo.tab", event.getClickBody().getPagePath());
        assertEquals("content.card", event.getClickBody().getElementPath());
        assertEquals("h7-log", event.getClickBody().getElementId());
        assertEquals("16578", event.getHeader().getRemark());
        assertEquals("h7-feed", event.getHeader().getExtras().get("feedId"));
        waitFor(() -> rows() == 0);
    }
}
