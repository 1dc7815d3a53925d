/*
 * Runs one background listener thread for a named local channel; start stops and waits for any
 * previous listener before launching a new one, while stop signals it and returns without waiting.
 */
package com.galravan.photon.push.socket;

import com.galravan.mdlog.MDLog;

public class LocalSocketManager {

    private LocalSocketThread listenerThread;
    private String channelName;

    public void start(String channelName) {

        if (this.listenerThread != null) {
            this.listenerThread.running = false;
            this.listenerThread.interrupt();
            // Tell the listening socket to shut down so the thread can finish
            CommandWriter.write(this.channelName, "cmd:exit\nend");
            try {
                // If this wait is interrupted, the error is only logged and a new thread still
                // starts.
                this.listenerThread.join();
            } catch (InterruptedException e) {
                MDLog.printErrStackTrace("MoPush-Channel", e);
            }
        }

        this.channelName = channelName;
        listenerThread = new LocalSocketThread(this, "Push:LocalSocket");
        this.listenerThread.start();
    }

    public void stop() {
        if (listenerThread != null) {
            this.listenerThread.running = false;
            this.listenerThread.interrupt();
            CommandWriter.write(this.channelName, "cmd:exit\nend");
            // No join here, so the old thread may outlive this call.
            listenerThread = null;
        }
    }

    public static String getChannelName(LocalSocketManager manager) {
        return manager.channelName;
    }
}
