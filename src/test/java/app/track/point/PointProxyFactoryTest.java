package app.track.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.context.AppContext;
import app.stats.Statistics;
import app.stats2.ContentEventReporter;
import app.track.point.annotation.ClickPoint;
import app.track.point.annotation.ExposurePoint;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointProxyFactoryTest {

    interface Faulty {
        @ClickPoint(page = "p", action = "a", requireId = "1")
        @ExposurePoint(page = "p", action = "a", requireId = "1")
        void both();

        void none();
    }

    /** The feed cards' reporter: a click and an exposure become events of that page, action and log id. */
    @Test
    public void annotatedCallsBecomeClickAndExposureEvents() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        List<String> sent = new CopyOnWriteArrayList<>();
        Statistics.ready = true;
        Statistics.sessionTracking = true;
        Statistics.eventCallback = (type, info) -> {
            sent.add(info);
            return Unit.INSTANCE;
        };
        ContentEventReporter reporter = PointProxyFactory.create(ContentEventReporter.class);
        assertSame(reporter, PointProxyFactory.create(ContentEventReporter.class));
        reporter.reportCard(Map.of("stamp", "h5-mark"), "h5-log");
        reporter.reportCardShow(Map.of("stamp", "h5-mark"), "h5-log-show");
        for (int i = 0; i < 2000 && sent.size() < 2; i++) {
            Thread.sleep(10);
        }
        String joined = String.join("\n", sent);
        assertTrue(joined, joined.contains("yo.tab:content.card, logId=h5-log"));
        assertTrue(joined, joined.contains("Exposure("));
        assertTrue(joined, joined.contains("h5-log-show"));
        assertTrue(joined, joined.contains("stamp=h5-mark"));
    }

    @Test
    public void aMethodNeedsExactlyOnePointAnnotation() {
        Faulty faulty = PointProxyFactory.create(Faulty.class);
        for (Runnable call : new Runnable[]{faulty::both, faulty::none}) {
            try {
                call.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            PointProxyFactory.create(String.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
