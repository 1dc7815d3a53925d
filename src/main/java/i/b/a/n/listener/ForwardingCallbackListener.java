/*
 * Passes every RecordListener callback, with its arguments unchanged, to the delegate fixed at
 * construction.
 */
package i.b.a.n.listener;

import app.callback.RecordListener;

/**
 * A listener that forwards recorder callbacks to an inner delegate if present.
 */
public class ForwardingCallbackListener implements RecordListener {
    /**
     * May be null; each callback checks it, so a null delegate drops every event without error.
     */
    public final RecordListener delegate;

    public ForwardingCallbackListener(RecordListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFinishError(String error) {
        if (delegate != null) {
            delegate.onFinishError(error);
        }
    }

    @Override
    public void onFinishingProgress(int progress) {
        if (delegate != null) {
            delegate.onFinishingProgress(progress);
        }
    }

    @Override
    public void onRecordFinished() {
        if (delegate != null) {
            delegate.onRecordFinished();
        }
    }
}
