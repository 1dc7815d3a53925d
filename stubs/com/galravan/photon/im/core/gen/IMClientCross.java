// Stand-in for the Photon IM SDK's native core (JNI "Cross" layer, IMClientCross). There is no server
// here: the core keeps the signed-in user, queues every packet it is given and answers each send itself.
package com.galravan.photon.im.core.gen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class IMClientCross {
    /** Result code of a send while no user is signed in. */
    public static final int CODE_NOT_AUTHED = -1;

    private static final IMClientCross INSTANCE = new IMClientCross();

    /** One queued outgoing packet. */
    public static final class QueuedPacket {
        public final byte[] data;
        public final String target;
        public final long time;

        QueuedPacket(byte[] data, String target, long time) {
            this.data = data;
            this.target = target;
            this.time = time;
        }
    }

    private final List<QueuedPacket> sent = new ArrayList<>();
    private String userId;
    private String token;
    private PacketReceiverCross receiver;

    private IMClientCross() {
    }

    public static IMClientCross GetInstance() {
        return INSTANCE;
    }

    public synchronized void SetPacketReceiver(PacketReceiverCross receiver) {
        this.receiver = receiver;
    }

    /**
     * Signs the user in; an empty user id or token fails with 403, as the auth service answers.
     */
    public void Auth(String userId, String token, AuthCallbackCross callback) {
        long start = System.currentTimeMillis();
        int code;
        synchronized (this) {
            if (userId == null || userId.isEmpty() || token == null || token.isEmpty()) {
                code = 403;
            } else {
                this.userId = userId;
                this.token = token;
                code = 0;
            }
        }
        if (callback != null) {
            callback.method(code, code == 0 ? "" : "auth failed", null, code == 0 ? new HashMap<>() : null,
                    System.currentTimeMillis() - start);
        }
    }

    /** The packets queued so far, oldest first. */
    public synchronized List<QueuedPacket> sentPackets() {
        return new ArrayList<>(sent);
    }

    public synchronized void Logout() {
        userId = null;
        token = null;
    }


    /**
     * Queues the first length bytes of data for target. Signed in, the packet is accepted at once
     * (code 0, the queue time); signed out, it is refused with CODE_NOT_AUTHED and not queued.
     */
    public void SendPacketCallBack(byte[] data, int length, String target, SendPacketCallbackCross callback) {
        long now = System.currentTimeMillis();
        int code;
        synchronized (this) {
            if (userId == null) {
                code = CODE_NOT_AUTHED;
            } else {
                byte[] copy = new byte[length];
                System.arraycopy(data, 0, copy, 0, length);
                sent.add(new QueuedPacket(copy, target, now));
                code = 0;
            }
        }
        if (callback != null) {
            callback.method(code, code == 0 ? "" : "not authed", now, 0L);
        }
    }

}
