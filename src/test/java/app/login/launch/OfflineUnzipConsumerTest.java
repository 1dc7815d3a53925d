package app.login.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfflineUnzipConsumerTest {
    private final int[] runs = {0};

    @Test
    public void parkedLoginRunsOnceWhenTheUnzipSignalArrives() {
        LoginLaunchHolder.callback = () -> runs[0]++;
        OfflineUnzipSuccessConsumer.INSTANCE.accept(true);
        OfflineUnzipSuccessConsumer.INSTANCE.accept(true);
        assertEquals(1, runs[0]);
        assertNull(LoginLaunchHolder.callback);
    }

    @Test
    public void failedUnzipStillReleasesTheParkedLogin() {
        LoginLaunchHolder.callback = () -> runs[0]++;
        OfflineUnzipErrorConsumer.INSTANCE.accept(new IOException("unzip"));
        assertEquals(1, runs[0]);
        assertNull(LoginLaunchHolder.callback);
    }
}
