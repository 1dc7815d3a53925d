// Stand-in for the Photon push SDK's local-socket listener (socket.LocalSocketThread). The local socket
// is in-process here: the thread takes the commands CommandWriter writes to its manager's channel name
// until "cmd:exit" arrives or it is stopped.
package com.galravan.photon.push.socket;

import java.util.concurrent.BlockingQueue;

public class LocalSocketThread extends Thread {
    public volatile boolean running = true;
    private final LocalSocketManager manager;

    public LocalSocketThread(LocalSocketManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run() {
        String channelName = LocalSocketManager.getChannelName(manager);
        BlockingQueue<String> queue = CommandWriter.open(channelName);
        try {
            while (running) {
                String command = queue.take();
                if (command.startsWith("cmd:exit")) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            CommandWriter.close(channelName, queue);
        }
    }
}
