/*
 * Passes record-started events to a wrapped StartListener with the flag unchanged, and drops them
 * when the wrapped listener is null.
 */
package app.photo;

import app.callback.StartListener;

/**
 * 记录开始转发
 */
public final class RecordStartForwarder implements StartListener {
    public final StartListener delegate;

    public RecordStartForwarder(StartListener value) {
        this.delegate = value;
    }

    /*
     * 录像开始
     */
    @Override
    public final void onRecordStarted(boolean started) {
        StartListener listener = this.delegate;
        if (listener != null) {
            listener.onRecordStarted(started);
        }

    }
}
