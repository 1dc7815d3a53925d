package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggerTest {
    @Test
    public void writesThroughMdLogUnderAppLogTag() {
        ShadowLog.clear();
        Logger.getInstance().logInfo(null);
        Logger.getInstance().logWarn(42);
        Logger.getInstance().logDebug("tag", "debug");
        Logger.getInstance().logError(new IllegalStateException("boom"));

        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        assertEquals(4, items.size());
        assertEquals("applog", items.get(0).tag);
        assertEquals(Log.INFO, items.get(0).type);
        assertEquals("null", items.get(0).msg);
        assertEquals(Log.WARN, items.get(1).type);
        assertEquals("42", items.get(1).msg);
        assertEquals("tag", items.get(2).tag);
        assertEquals(Log.ERROR, items.get(3).type);
        assertTrue(items.get(3).msg.contains("boom"));
    }
}
