/*
 * Accepts any status and message and discards them without effect.
 */
package i.b.a.n.listener.noop;

import app.callback.ResultCallback;

/** No-op result callback. */
public class NoOpStatusListener implements ResultCallback {
    @Override
    public void onResult(int status, String message) {
        // no-op
    }
}
