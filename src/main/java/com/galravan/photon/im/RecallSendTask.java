/*
 * Runnable that sends an already-encoded recall packet to one target through the native client.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.core.gen.IMClientCross;
import com.galravan.photon.im.util.ImLogger;

public final class RecallSendTask implements Runnable {
    public final PhotonIMClient client;
    public final PhotonIMClient.PhotonIMSendCallback callback;
    public final byte[] data;
    public final String target;

    /**
     * Arguments are stored as given; the byte array is not copied.
     */
    public RecallSendTask(PhotonIMClient photonIMClient, byte[] data, String target, PhotonIMClient.PhotonIMSendCallback photonIMSendCallback) {
        this.client = photonIMClient;
        this.data = data;
        this.target = target;
        this.callback = photonIMSendCallback;
    }

    @Override
    public final void run() {
        // Only data and target are read here, and the full array length is passed as the packet
        // size.
        ImLogger.info("PIM_INFO", "recall Msg ");
        // The send result goes to RecallSendCallback, which holds this runnable.
        IMClientCross.GetInstance().SendPacketCallBack(this.data, this.data.length, this.target, new RecallSendCallback(this));
    }
}
