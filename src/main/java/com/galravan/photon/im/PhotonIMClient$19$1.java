package com.galravan.photon.im;

import com.galravan.photon.im.core.gen.SendPacketCallbackCross;

/**
 * Result hook for a read-packet send.
 */
public final class PhotonIMClient$19$1 extends SendPacketCallbackCross {
    public final PhotonIMClient$19 outer;

    public PhotonIMClient$19$1(PhotonIMClient$19 photonIMClient$19) {
        this.outer = photonIMClient$19;
    }

    @Override
    public final void method(int code, String message, long time, long extra) {
        PhotonIMClient$19 photonIMClient$19 = this.outer;
        if (photonIMClient$19.callback != null) {
            // With no callback nothing is posted, so the result is discarded.
            PhotonIMClient.post(PhotonIMClient.getMainHandler(photonIMClient$19.client), new PhotonIMClient$19$1$1(this, code, message, time), 0L);
        }
    }
}
