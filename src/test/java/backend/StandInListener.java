package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the test JVM's backend stand-in before the first test, so the API base is set before any app code reads it. */
public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        BackendStandIn.shared();
    }
}
