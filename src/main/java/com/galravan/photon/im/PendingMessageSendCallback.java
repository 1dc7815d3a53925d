/*
 * Finishes one outgoing message once the native send reports a result. Whatever the code, it
 * closes the message's msg_ret trace span and deletes the stored copy by id. It also posts removal
 * of that id from MessageDeduplicator. It then reports the outcome on the main handler, either to
 * the message's own callback or, when it has none, to the client's resend callback.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.core.gen.SendPacketCallbackCross;
import com.galravan.photon.im.util.ImLogger;

public final class PendingMessageSendCallback extends SendPacketCallbackCross {
    public final PhotonIMClient client;
    public final PendingMessage pending;

    public PendingMessageSendCallback(PhotonIMClient photonIMClient, PendingMessage pendingMessage) {
        this.client = photonIMClient;
        this.pending = pendingMessage;
    }

    @Override
    public final void method(final int code, final String message, final long time, long extra) {
        BaseConfigReporter.getInstance().finishSpan(this.pending.id, "msg_ret", code, message);
        PhotonIMDatabase.getInstance();
        // Deletion happens for failures as well as successes, keyed only by the pending id.
        PhotonIMDatabase.deleteMessage(this.pending.id);
        PhotonIMClient.post(PhotonIMClient.getMainHandler(this.client), new Runnable() {
            @Override
            public final void run() {
                MessageDeduplicator.remove(PendingMessageSendCallback.this.pending.id);
            }
        }, 0L);
        // Without a main handler no result is delivered; the deduplicator removal is posted before
        // this check.
        if (PhotonIMClient.getMainHandler(this.client) == null) {
            return;
        }
        if (this.pending.callback != null) {
            PhotonIMClient.post(PhotonIMClient.getMainHandler(this.client), new Runnable() {
                @Override
                public final void run() {
                    ImLogger.info("PIM_INFO", "SendPacketCallBack Memery Msg");
                    PendingMessageSendCallback.this.pending.callback.onSent(code, message, time);
                }
            }, 0L);
        }
        // The resend callback gets the local current time instead of the send result's time, along
        // with the message's target type, target and id.
        if (this.pending.callback == null && PhotonIMClient.getReSendCallback(this.client) != null) {
            PhotonIMClient.post(PhotonIMClient.getMainHandler(this.client), new Runnable() {
                @Override
                public final void run() {
                    if (PhotonIMClient.getReSendCallback(PendingMessageSendCallback.this.client) != null) {
                        ImLogger.info("PIM_INFO", "SendPacketCallBack DB Msg");
                        PhotonIMClient.PhotonIMReSendCallback reSendCallback = PhotonIMClient.getReSendCallback(PendingMessageSendCallback.this.client);
                        int resultCode = code;
                        String resultMessage = message;
                        long currentTimeMillis = System.currentTimeMillis();
                        PendingMessage pendingMessage = PendingMessageSendCallback.this.pending;
                        reSendCallback.onSent(resultCode, resultMessage, currentTimeMillis, pendingMessage.targetType, pendingMessage.target, pendingMessage.id);
                    }
                }
            }, 0L);
        }
    }
}
