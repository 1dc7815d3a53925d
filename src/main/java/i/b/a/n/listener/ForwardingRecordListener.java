/*
 * Relays level updates and the end signal, values unchanged, to the ProgressListener set once in
 * the constructor.
 */
package i.b.a.n.listener;

import app.callback.ProgressListener;

/**
 * Generic listener forwarding progress callbacks to an inner listener (if any).
 */
public class ForwardingRecordListener implements ProgressListener {
    /**
     * Null is allowed; both callbacks then do nothing.
     */
    public final ProgressListener delegate;

    public ForwardingRecordListener(ProgressListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLevel(float level) {
        if (delegate != null) {
            delegate.onLevel(level);
        }
    }

    @Override
    public void onEnd() {
        if (delegate != null) {
            delegate.onEnd();
        }
    }
}
