package app.errorlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.media.voice.recorder.FileResolver;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorReporterTest {

    @Test
    public void forwardsLevelAndLogsStackOnlyWhenDebugging() {
        int[] level = {-1};
        ErrorReporter.listener = new FileResolver() {
            @Override public File resolveFile(String fileName) { return null; }
            @Override public void setLevel(int l) { level[0] = l; }
        };
        ErrorReporter.notifyListener(7);
        assertEquals(7, level[0]);

        ErrorReporter.debugEnabled = false;
        ErrorReporter.logThrowable("rec-quiet", new IllegalStateException("x"));
        ErrorReporter.debugEnabled = true;
        ErrorReporter.logThrowable("rec-loud", new IllegalStateException("mic busy"));
        assertTrue(ShadowLog.getLogsForTag("rec-quiet").isEmpty());
        String logged = ShadowLog.getLogsForTag("rec-loud").get(0).msg;
        assertTrue(logged.contains("IllegalStateException: mic busy") && logged.contains("at app.errorlog"));
        ErrorReporter.listener = null;
    }
}
