package app.stats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import app.core.event.proto.model.EventBatch;
import app.event.proto.ActionReport;
import backend.BackendStandIn;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A session as the running app opens and closes it: the first screen sends a cold launch, going to the background uploads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"app.stats"})
public class StatisticsSessionTest {

    @Test
    public void firstScreenSendsAColdLaunchThatGoesUpWhenTheAppIsLeft() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        StatisticsUploadTest.start();
        int uploads = backend.statistics.size();

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        StatisticsUploadTest.waitFor(() -> StatisticsUploadTest.rows() == 1);
        screen.pause().stop();
        StatisticsUploadTest.waitFor(() -> backend.statistics.size() > uploads);

        EventBatch batch = EventBatch.DEFAULT_INSTANCE.getParserForType().parseFrom(
                new GZIPInputStream(new ByteArrayInputStream(backend.statistics.get(uploads))));
        assertEquals(1, batch.events_.size());
        ActionReport launch = batch.events_.get(0).getLoginBody();
        assertEquals(0, launch.getType());
        assertEquals("other", launch.getLabel());
        StatisticsUploadTest.waitFor(() -> StatisticsUploadTest.rows() == 0);
    }
}
