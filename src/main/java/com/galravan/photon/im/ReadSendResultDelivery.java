package com.galravan.photon.im;

/**
 * Delivers a read-packet send result to the caller's callback on the main handler.
 */
public final class ReadSendResultDelivery implements Runnable {
    public final ReadSendCallback sendCallback;
    public final int code;
    public final String message;
    public final long time;

    public ReadSendResultDelivery(ReadSendCallback sendCallback, int code, String message, long time) {
        this.sendCallback = sendCallback;
        this.code = code;
        this.message = message;
        this.time = time;
    }

    @Override
    public final void run() {
        // The callback is non-null here because ReadSendCallback posts this task only when it
        // is set.
        this.sendCallback.sendTask.callback.onSent(this.code, this.message, this.time);
    }
}
