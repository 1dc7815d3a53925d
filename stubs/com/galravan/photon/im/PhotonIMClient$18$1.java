// Stand-in for the Photon IM SDK's result hook of a recall send (PhotonIMClient$18$1), the same as the
// read-send hook PhotonIMClient$19$1: the result goes to the caller's callback on the main handler.
package com.galravan.photon.im;

import com.galravan.photon.im.core.gen.SendPacketCallbackCross;

public final class PhotonIMClient$18$1 extends SendPacketCallbackCross {
    public final PhotonIMClient$18 outer;

    public PhotonIMClient$18$1(PhotonIMClient$18 photonIMClient$18) {
        this.outer = photonIMClient$18;
    }

    @Override
    public final void method(final int code, final String message, final long time, long extra) {
        final PhotonIMClient$18 send = this.outer;
        if (send.callback != null) {
            PhotonIMClient.post(PhotonIMClient.getMainHandler(send.client), new Runnable() {
                @Override
                public void run() {
                    send.callback.onSent(code, message, time);
                }
            }, 0L);
        }
    }
}
