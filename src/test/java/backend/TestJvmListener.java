package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The test JVM's own set-up, outside any Robolectric sandbox: it starts the backend stand-in before the first test, so
 * the API base is set before any app code reads it, and after each test it puts back the JVM's uncaught-exception
 * handler. The app's start installs its crash reporter there (Rifle, then Bugly), which ends the process after a crash,
 * as on a phone; left in place, any later test's stray thread exception would end the whole test JVM.
 */
public class TestJvmListener extends RunListener {
    private Thread.UncaughtExceptionHandler original;

    @Override
    public void testRunStarted(Description description) throws Exception {
        original = Thread.getDefaultUncaughtExceptionHandler();
        BackendStandIn.shared();
    }

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }
}
