/*
 * Logs, then hands off to ChannelBridge.createChannel on whichever thread runs the task.
 */
package com.galravan.photon.push;

import com.galravan.mdlog.MDLog;

public class CreateChannelTask implements Runnable {
    @Override
    public void run() {
        MDLog.i("MoPush-Channel", "createChannel");
        ChannelBridge.createChannel();
    }
}
