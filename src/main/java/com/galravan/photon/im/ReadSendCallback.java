package com.galravan.photon.im;

import com.galravan.photon.im.core.gen.SendPacketCallbackCross;

/**
 * Result hook for a read-packet send.
 */
public final class ReadSendCallback extends SendPacketCallbackCross {
    public final ReadSendTask sendTask;

    public ReadSendCallback(ReadSendTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public final void method(int code, String message, long time, long extra) {
        ReadSendTask sendTask = this.sendTask;
        if (sendTask.callback != null) {
            // With no callback nothing is posted, so the result is discarded.
            PhotonIMClient.post(PhotonIMClient.getMainHandler(sendTask.client), new ReadSendResultDelivery(this, code, message, time), 0L);
        }
    }
}
