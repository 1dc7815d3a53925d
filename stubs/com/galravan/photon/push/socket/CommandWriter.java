// Stand-in for the Photon push SDK's local-socket writer (socket.CommandWriter): writes a command to the
// listener of a channel name (in-process queues stand in for the local sockets).
package com.galravan.photon.push.socket;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class CommandWriter {
    private static final Map<String, BlockingQueue<String>> listeners = new HashMap<>();

    private CommandWriter() {
    }

    static synchronized BlockingQueue<String> open(String channelName) {
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        listeners.put(channelName, queue);
        return queue;
    }

    static synchronized void close(String channelName, BlockingQueue<String> queue) {
        if (listeners.get(channelName) == queue) {
            listeners.remove(channelName);
        }
    }

    /** False when nobody listens on the channel name. */
    public static synchronized boolean write(String channelName, String command) {
        BlockingQueue<String> queue = listeners.get(channelName);
        if (queue == null) {
            return false;
        }
        queue.offer(command);
        return true;
    }
}
