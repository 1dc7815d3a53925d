/*
 * Satisfies ResultCallback while ignoring every error code and message passed in.
 */
package i.b.a.n.listener.noop;

import app.callback.ResultCallback;

/** No-op result callback. */
public class NoOpErrorListener implements ResultCallback {
    @Override
    public void onResult(int errorCode, String message) {
        // no-op
    }
}
