package com.galravan.photon.im;

/**
 * Delivers a read-packet send result to the caller's callback on the main handler.
 */
public final class PhotonIMClient$19$1$1 implements Runnable {
    public final PhotonIMClient$19$1 outer;
    public final int val$code;
    public final String val$message;
    public final long val$time;

    public PhotonIMClient$19$1$1(PhotonIMClient$19$1 photonIMClient$19$1, int code, String message, long time) {
        this.outer = photonIMClient$19$1;
        this.val$code = code;
        this.val$message = message;
        this.val$time = time;
    }

    @Override
    public final void run() {
        // The callback is non-null here because PhotonIMClient$19$1 posts this task only when it
        // is set.
        this.outer.outer.callback.onSent(this.val$code, this.val$message, this.val$time);
    }
}
