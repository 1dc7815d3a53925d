// Stand-in for the Photon push SDK's push-connection manager (com.galravan.photon.push.PushManager):
// acknowledgements of received pushes are queued locally, as there is no push server here.
package com.galravan.photon.push;

import java.util.ArrayList;
import java.util.List;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final List<String> acks = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Queues the ack of a message id with its priority (or size) to send on the push connection. */
    public synchronized void acknowledge(String msgId, int priority) {
        acks.add(msgId + ":" + priority);
    }
}
