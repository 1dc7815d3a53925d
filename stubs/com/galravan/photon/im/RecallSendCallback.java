// Stand-in for the Photon IM SDK's result hook of a recall send, the same as the
// read-send hook ReadSendCallback: the result goes to the caller's callback on the main handler.
package com.galravan.photon.im;

import com.galravan.photon.im.core.gen.SendPacketCallbackCross;

public final class RecallSendCallback extends SendPacketCallbackCross {
    public final RecallSendTask sendTask;

    public RecallSendCallback(RecallSendTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public final void method(final int code, final String message, final long time, long extra) {
        final RecallSendTask send = this.sendTask;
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
