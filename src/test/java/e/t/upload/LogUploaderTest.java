package e.t.upload;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Encrypted log upload: no ids, no upload; with ids the blanked public key stops it before any request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploaderTest {
    @Test
    public void uploadFailsAsWritten() throws Exception {
        File log = File.createTempFile("mmfile", ".log");
        assertFalse(new LogUploader("", "app").upload(log));
        assertFalse(new LogUploader("device", null).upload(log));
        assertFalse(new LogUploader("device", "app").upload(log));
    }
}
