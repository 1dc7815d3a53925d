// Stand-in for the Photon IM SDK's pending message (PendingMessage): one sent message waiting for its
// result, with the caller's callback (null for messages resent from the database).
package com.galravan.photon.im;

public class PendingMessage {
    public final String id;
    public final String target;
    public final int targetType;
    public final byte[] data;
    public final PhotonIMClient.PhotonIMSendCallback callback;

    public PendingMessage(String id, String target, int targetType, byte[] data, PhotonIMClient.PhotonIMSendCallback callback) {
        this.id = id;
        this.target = target;
        this.targetType = targetType;
        this.data = data;
        this.callback = callback;
    }
}
